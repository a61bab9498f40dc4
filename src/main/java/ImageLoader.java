import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageLoader {

  /**
   * Returns null when the image can't be read.
   */
  static Image loadImage(String path) {
    try {
      return Image.createImage(path);
    } catch (Exception e) {
      System.out.println("image " + path + ": " + e.toString());
      return null;
    }
  }

  /**
   * The image split into columns x rows frames of equal size.
   */
  static Sprite loadSprite(String path, int columns, int rows) {
    Image image = loadImage(path);
    // A null image throws here; frame sizes round down, so 100 pixels in 3 columns give 33-wide
    // frames.
    return new Sprite(image, image.getWidth() / columns, image.getHeight() / rows);
  }
}
