/*
 * Builds fixed catalogues for the lock screen settings: eight styles pairing a thumbnail with a
 * layout, ten themes pairing a pattern thumbnail with a background drawable, and five security
 * questions. Each call builds a new list, so changes to one returned list do not reach the next
 * call.
 */
package talritra.pattern.lock.screen.passcode.util;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.model.Style;
import talritra.pattern.lock.screen.passcode.model.Theme;

import java.util.ArrayList;

public class DataBinder {
    public static ArrayList<Style> fetchStyle() {
        ArrayList<Style> style=new ArrayList<>();
        // The first argument equals the entry's index in the list, 0 to 7, so id n sits at
        // position n; adding or reordering entries must keep that match.
        style.add(new Style(0,R.drawable.style_thumb_1, R.layout.style_layout_1));
        style.add(new Style(1,R.drawable.style_thumb_2, R.layout.style_layout_2));
        style.add(new Style(2,R.drawable.style_thumb_3, R.layout.style_layout_3));
        style.add(new Style(3,R.drawable.style_thumb_4, R.layout.style_layout_4));
        style.add(new Style(4,R.drawable.style_thumb_5, R.layout.style_layout_5));
        style.add(new Style(5,R.drawable.style_thumb_6, R.layout.style_layout_6));
        style.add(new Style(6,R.drawable.style_thumb_7, R.layout.style_layout_7));
        style.add(new Style(7,R.drawable.style_thumb_8, R.layout.style_layout_8));
        return style;
    }
    public static ArrayList<Theme> fetchTheme() {
        ArrayList<Theme> themes=new ArrayList<>();
        // Theme ids follow the same rule, running 0 to 9 with each id equal to its list index.
        themes.add(new Theme(0,R.drawable.pattern_thumb_1,R.drawable.theme_1));
        themes.add(new Theme(1,R.drawable.pattern_thumb_2,R.drawable.theme_2));
        themes.add(new Theme(2,R.drawable.pattern_thumb_3,R.drawable.theme_3));
        themes.add(new Theme(3,R.drawable.pattern_thumb_4,R.drawable.theme_4));
        themes.add(new Theme(4,R.drawable.pattern_thumb_5,R.drawable.theme_5));
        themes.add(new Theme(5,R.drawable.pattern_thumb_6,R.drawable.theme_6));
        themes.add(new Theme(6,R.drawable.pattern_thumb_7,R.drawable.theme_7));
        themes.add(new Theme(7,R.drawable.pattern_thumb_8,R.drawable.theme_8));
        themes.add(new Theme(8,R.drawable.pattern_thumb_9,R.drawable.theme_9));
        themes.add(new Theme(9,R.drawable.pattern_thumb_10,R.drawable.theme_10));
        return themes;
    }
    public static ArrayList<String> fetchQue() {
        ArrayList<String> str=new ArrayList<>();
        // Questions are plain strings kept in this order, so index 0 is always the nickname
        // question and index 4 the movie question.
        str.add("What was your childhood nickname?");
        str.add("What is your favorite color?");
        str.add("In which city were you born?");
        str.add("What is your dream job?");
        str.add("What is your favorite movie?");
        return str;
    }

}
