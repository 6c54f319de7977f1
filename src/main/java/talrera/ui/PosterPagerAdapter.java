/*
 * Supplies one ImageView per entry of urls to a ViewPager. instantiateItem builds the view, adds
 * it to the container and returns the view itself as the page key. Because the key is the view,
 * isViewFromObject is an identity check, and destroyItem casts the key back to remove it.
 */
package talrera.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dortania.app.R;

/** One page per poster URL; a null slot shows the placeholder. */
public final class PosterPagerAdapter extends PagerAdapter {
    public final Context context;
    public final String[] urls;

    public PosterPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null entry shows the placeholder drawable; any other string goes to Glide, which loads
        // it asynchronously into the view.
        if (urls[position] == null) {
            image.setImageResource(R.drawable.bg_poster_placeholder);
        } else {
            Glide.with(context).load(urls[position]).into(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
