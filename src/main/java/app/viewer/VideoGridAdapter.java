/*
 * Supplies a grid of square thumbnails for the Videos screen, one per list entry, each loaded
 * through Glide from the entry's string form. The Videos object serves both as the inflater's
 * context and as Glide's lifecycle owner.
 */
package app.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.mellatec.storysaverforwhatsapp.R;
import com.mellatec.storysaverforwhatsapp.SquareImageView;
import com.mellatec.storysaverforwhatsapp.Videos;

import java.util.ArrayList;

public final class VideoGridAdapter extends BaseAdapter {
    public Videos videos;
    public ArrayList items;

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        // Like getItemId, returns the position itself rather than the list element.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a new cell every call; the view argument is ignored.
        View inflate = ((LayoutInflater) this.videos.getSystemService("layout_inflater")).inflate(R.layout.video_grid_item, viewGroup, false);
        SquareImageView squareImageView = inflate.findViewById(R.id.ThumbView);
        // position must be a valid index into items, or get throws IndexOutOfBoundsException.
        Glide.with(this.videos).load(this.items.get(position).toString()).into(squareImageView);
        return inflate;
    }

    public VideoGridAdapter(Videos videos, ArrayList items) {
        this.videos = videos;
        this.items = items;
    }
}
