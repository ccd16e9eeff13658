/*
 * Supplies a grid with one square image cell per entry of a list, each loaded through Glide from
 * the entry's string form. Positions double as item values and ids, so the list is read only while
 * binding views.
 */
package app.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.mellatec.storysaverforwhatsapp.R;
import com.mellatec.storysaverforwhatsapp.SquareImageView;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; each element only needs a toString that Glide can load, such as a path or a URI
     * string.
     */
    public ArrayList items;

    public ImageGridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        // An empty list gives zero cells, so getView is never called.
        return this.items.size();
    }

    public final Object getItem(int position) {
        // Returns the boxed position, not the list element.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder"})
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and the view passed in is never reused, which is
        // why the ViewHolder lint check is suppressed.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.grid_item, viewGroup, false);
        SquareImageView squareImageView = inflate.findViewById(R.id.imageView);
        // position must lie within 0 to size minus one, or get throws IndexOutOfBoundsException.
        Glide.with(this.context).load(this.items.get(position).toString()).into(squareImageView);
        return inflate;
    }
}
