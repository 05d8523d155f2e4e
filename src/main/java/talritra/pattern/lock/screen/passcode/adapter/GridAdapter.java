/*
 * Shows a grid of lock-style preview images and marks the one whose index matches the selection
 * saved under "styleLock". The selection is read once in the constructor and can later be replaced
 * through setSelection, which redraws the grid. getView compares it with each position written as
 * a decimal string, so the stored value must be a plain index such as "2".
 */
package talritra.pattern.lock.screen.passcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.model.Style;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
    Context context;
   ArrayList<Style> arrayList;
    /**
     * Chosen index kept as text; while it is empty, getView leaves the check mark at whatever
     * visibility the layout gives it.
     */
    String Selection="";
    public GridAdapter(Context context,ArrayList<Style> arrayList) {
        this.context = context;
        this.arrayList=arrayList;
        this.Selection=sharedPref.getData(context,"styleLock");
    }

    public class Holder {
        ImageView imageView,checked;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Style, so callers receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a fresh row and does not use convertView, so the Holder only groups
        // the two views for this call.
        View gridView = inflater.inflate(R.layout.adapter_grid, null, false);
        Holder holder = new Holder();
        holder.checked=(ImageView)gridView.findViewById(R.id.checked);
        holder.imageView = (ImageView) gridView.findViewById(R.id.imageView);
        Glide.with(context).load(arrayList.get(position).getImage()).into(holder.imageView);
         // Example: with Selection "3", the row at position 3 shows the check and every other row
         // hides it with GONE.
         if(!Selection.equals("")) {
             if(Selection.equals(String.valueOf(position))){
                 holder.checked.setVisibility(View.VISIBLE);
             }else{
                 holder.checked.setVisibility(View.GONE);
             }
         }
        return gridView;

    }

     /**
      * Stores the new index and calls notifyDataSetChanged so the grid rebuilds its rows with the
      * check moved to the new position.
      */
     public void setSelection(String Selection){
         this.Selection=Selection;
         notifyDataSetChanged();
     }
}
