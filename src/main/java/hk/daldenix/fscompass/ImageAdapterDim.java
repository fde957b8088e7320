/*
 * Supplies the five diamond floor-plan drawables to GridViewDim's grid. getCount is the array
 * length, and getItem and getItemId both return the position itself, so a grid index maps straight
 * onto the array order.
 */
package hk.daldenix.fscompass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapterDim extends BaseAdapter {

    private Context mContext;

    private Integer[] mImageIds = {
            R.drawable.diamond_a, R.drawable.diamond_b,
            R.drawable.diamond_c, R.drawable.diamond_d,
            R.drawable.dimond_e};

    public ImageAdapterDim(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mImageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgView;
        // Only new cells get the 500-by-500-pixel size and the fit-inside scaling, since a
        // recycled view already has them. The image is set on both paths because a recycled view
        // still shows its old picture.
        if (convertView == null) {
            imgView = new ImageView(mContext);
            imgView.setLayoutParams(new  AbsListView.LayoutParams(500, 500));
            imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imgView = (ImageView) convertView;
        }

        imgView.setImageResource(mImageIds[position]);
        return imgView;
    }
}
