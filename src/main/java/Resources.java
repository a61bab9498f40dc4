/*
 * Serves the texts of the chosen language: getString reloads the table whenever the static path
 * differs from the one last loaded, so setting path switches language.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts, read from the key=value lines of the UTF-8 file at path.
 */
public final class Resources {

  /**
   * The text file of the chosen language, for example /lang/de/text.txt.
   */
  static String path;
  private String loadedPath;
  private Hashtable texts = new Hashtable();

  final String getString(String key) {
    if (!path.equals(loadedPath)) {
      load();
    }
    return (String) texts.get(key);
  }

  private void load() {
    texts.clear();
    // Set before reading, so a file that fails is not reread on each call; its texts stay empty.
    loadedPath = path;
    try {
      InputStream stream = getClass().getResourceAsStream(path);
      InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
      StringBuffer line = new StringBuffer();
      int c;
      do {
        c = reader.read();
        if (c == '\n' || c == -1) {
          String text = line.toString();
          int split = text.indexOf('=');
          // Skips lines with no '=' or an empty key; both sides of the first '=' are trimmed.
          if (split > 0) {
            texts.put(text.substring(0, split).trim(), text.substring(split + 1).trim());
          }
          line.setLength(0);
        } else if (c != '\r') {
          line.append((char) c);
        }
      } while (c != -1);
      reader.close();
    } catch (Exception e) {
      System.out.println("texts " + path + ": " + e.toString());
    }
  }
}
