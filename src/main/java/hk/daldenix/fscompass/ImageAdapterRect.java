/*
 * Supplies the nine square floor-plan drawables to GridViewRect's grid. getCount is the array
 * length, and getItem and getItemId both return the position itself, so a grid index maps straight
 * onto the array order, from rect_a at 0 to rect_i at 8.
 */
package hk.daldenix.fscompass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapterRect extends BaseAdapter {

    private Context mContext;

    private Integer[] mImageIds = {
            R.drawable.rect_a, R.drawable.rect_b,
            R.drawable.rect_c, R.drawable.rect_d,
            R.drawable.rect_e, R.drawable.rect_f,
            R.drawable.rect_g, R.drawable.rect_h,
            R.drawable.rect_i};

    public ImageAdapterRect(Context context) {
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
        // Only new cells get the 350-by-350-pixel size and the fit-inside scaling, since a
        // recycled view already has them. The image is set on both paths because a recycled view
        // still shows its old picture.
        if (convertView == null) {
            imgView = new ImageView(mContext);
            imgView.setLayoutParams(new  AbsListView.LayoutParams(350, 350));
            imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imgView = (ImageView) convertView;
        }

        imgView.setImageResource(mImageIds[position]);
        return imgView;
    }
}
