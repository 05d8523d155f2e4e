/*
 * Holds one lock style as three ints: its index, the preview image reference that GridAdapter
 * loads, and a layout value, each read and replaced through its own getter and setter.
 */
package talritra.pattern.lock.screen.passcode.model;

public class Style {
    /**
     * Arguments are taken in the order position, image, layout.
     */
    public Style(int position,int Image,int Layout){
        this.Position=position;
        this.Image=Image;
        this.Layout=Layout;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    int Position,Image,Layout;

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public int getLayout() {
        return Layout;
    }

    public void setLayout(int layout) {
        Layout = layout;
    }
}
