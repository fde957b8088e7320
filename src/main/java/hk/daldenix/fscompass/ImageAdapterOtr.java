/*
 * Supplies the remaining floor-plan drawables to GridViewOtr's grid. getCount is the array length,
 * and getItem and getItemId both return the position itself, so a grid index maps straight onto
 * the array order, from other_a at 0 to other_j at 9.
 */
package hk.daldenix.fscompass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapterOtr extends BaseAdapter {

    private Context mContext;
//10
    private Integer[] mImageIds = {
            R.drawable.other_a, R.drawable.other_b,
            R.drawable.other_c, R.drawable.other_d,
            R.drawable.other_e, R.drawable.other_f,
            R.drawable.other_g, R.drawable.other_h,
            R.drawable.other_i,R.drawable.other_j};

    public ImageAdapterOtr(Context context) {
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
