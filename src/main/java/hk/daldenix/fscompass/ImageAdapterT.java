/*
 * Supplies four fixed drawables to an AdapterView, one ImageView per position. getCount bounds the
 * positions, and getView builds or reuses a view and sets the drawable for that position; getItem
 * and getItemId both return the position itself.
 */
package hk.daldenix.fscompass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapterT extends BaseAdapter {
    private Context mContext;
    
    /**
     * Array order sets the position, so index 0 shows t_a and index 3 shows t_d.
     */
    private Integer[] mImageIds = {
    		R.drawable.t_a,
    		R.drawable.t_b,
    		R.drawable.t_c,
    		R.drawable.t_d
    };
    
    public ImageAdapterT(Context c) {
    	mContext = c;
    }

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // New cells are fixed at 500 by 500 pixels, and FIT_CENTER scales the image to fit
            // inside the cell without cropping.
            imageView.setLayoutParams(new AbsListView.LayoutParams(500, 500));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(mImageIds[position]);
        return imageView;
	}
}
