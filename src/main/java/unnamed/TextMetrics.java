package unnamed;

import javax.microedition.lcdui.Font;

/**文字尺寸：GameCanvas.paint 设置的字体*/
public final class TextMetrics {
    private static TextMetrics instance = null;

    public static TextMetrics getInstance() {
        if (instance == null) {
            instance = new TextMetrics();
        }
        return instance;
    }

    /**
     * Until the first paint sets ScreenConfig.font, the default font is measured.
     */
    private Font font() {
        return ScreenConfig.font != null ? ScreenConfig.font : Font.getDefaultFont();
    }

    public int measure(String text) {
        return font().stringWidth(text);
    }

    public int getHeight() {
        return font().getHeight();
    }
}
