/*
 * Supplies the eight L-shaped floor-plan drawables to GridViewL's grid. getCount is the array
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

public class ImageAdapterL extends BaseAdapter {

    private Context mContext;

    private Integer[] mImageIds = {
            R.drawable.l_a, R.drawable.l_b,
            R.drawable.l_c, R.drawable.l_d,
            R.drawable.l_e, R.drawable.l_f,
            R.drawable.l_g, R.drawable.l_h};

    public ImageAdapterL(Context context) {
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
        // Only new cells get the 400-by-400-pixel size and the fit-inside scaling, since a
        // recycled view already has them. The image is set on both paths because a recycled view
        // still shows its old picture.
        if (convertView == null) {
            imgView = new ImageView(mContext);
            imgView.setLayoutParams(new  AbsListView.LayoutParams(400, 400));
            imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imgView = (ImageView) convertView;
        }

        imgView.setImageResource(mImageIds[position]);
        return imgView;
    }
}
