/*
 * Holds one theme as three ints: its index, a preview (ThemeImg) that GridThemeAdapter shows, and
 * an Image that the change screens set as their background.
 */
package talritra.pattern.lock.screen.passcode.model;

public class Theme {
    /**
     * The argument order is position, preview, then background image, which differs from the field
     * declaration order.
     */
    public Theme(int position,int ThemeImg,int Image){
        this.Position=position;
        this.ThemeImg=ThemeImg;
        this.Image=Image;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getThemeImg() {
        return ThemeImg;
    }

    public void setThemeImg(int themeImg) {
        ThemeImg = themeImg;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    int Position,Image,ThemeImg;
}
