import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GlobalsStore
{
	private static RecordStore recordStore = null;
	
	static void saveGlobals()
	{
        System.out.println("ukladame");
		String recordName = "RMS_GLOBALS";
		// The store is deleted and recreated on every save, so it only ever holds one record with
		// the latest values.
		deleteGlobals();
        	try
        	{
        		recordStore = RecordStore.openRecordStore(recordName, true);
        		
        		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				// The record is LevelData.levelScores written as consecutive 4-byte ints; loadGlobals
				// reads them back in the same order, so the array length must not change between
				// save and load.
				for(int i=0; i<LevelData.levelScores.length; i++)
				{
					dataStream.writeInt(LevelData.levelScores[i]);
				}
				byte data[] = byteStream.toByteArray();
				
				recordStore.addRecord(data, 0, data.length);			
				recordStore.closeRecordStore();
        	}
        	catch(Exception e)
        	{
				// A failed save deletes the store entirely, so the next load fails and leaves
				// LevelData.levelScores as they were.
				deleteGlobals();
			}
			
        	finally
        	{
			if (recordStore != null)		// to make sure record store will be allways closed
				try {recordStore.closeRecordStore();}
				catch(Exception e){}
        	}
	}
	
	static void loadGlobals()
	{		
        System.out.println("loadujeme");
		String recordName = "RMS_GLOBALS";
		
		try
        	{
	        	// With createIfNecessary set to false, a first run with no saved data throws here
	        	// and the catch leaves the current values untouched.
	        	recordStore = RecordStore.openRecordStore(recordName, false);
	        	
	        	System.out.println("loadujeme2");
	        	RecordEnumeration renum = recordStore.enumerateRecords(null, null, false);
	        	System.out.println("loadujeme3");
	        	// Only the first enumerated record is read, which relies on saveGlobals keeping
	        	// exactly one.
	        	int id = renum.nextRecordId();
	        	System.out.println("loadujeme4");
	        	byte data[] = recordStore.getRecord(id);
	        	System.out.println("loadujeme5");
	        	DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(data));
	        	System.out.println("loadujeme5");
	        	for(int i=0; i<LevelData.levelScores.length; i++)
	        	{
					LevelData.levelScores[i] = dataStream.readInt();
				}	
	        	recordStore.closeRecordStore();
        	}
        	catch(Exception e)
        	{
        		System.out.println(e.toString());
			}
			
        	finally
        	{
			if (recordStore != null)		// to make sure record store will be allways closed
				try {recordStore.closeRecordStore();}
				catch(Exception e){}
        	}
	}
	
	private static void deleteGlobals()
	{	
		String recordName = "RMS_GLOBALS";
		try
        	{
	        	RecordStore.deleteRecordStore(recordName);        
        	}
        	catch(Exception e)
        	{}
	}
}
