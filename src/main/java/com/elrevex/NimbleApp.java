/*
 * Runs once per process before any activity: it samples connectivity into
 * GeneralClass.isHaveInternet, caches the default SharedPreferences in a static field, sets up the
 * shared ImageLoader and loads four fonts from assets into static fields that activities apply to
 * their views. checkUserLogin reads the login flag through the static preferences, so it works
 * only after onCreate has run. The two option getters build their DisplayImageOptions on first
 * call and return that same object afterwards.
 */
package com.elrevex;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.elrevex.utils.GeneralClass;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * @class Details : It's Used To initialize Component That Are used anywhere in
 *        project
 * 
 */
public class NimbleApp extends Application {

	/**
	 * Static so checkUserLogin can be called without an instance; it stays null until onCreate
	 * assigns it.
	 */
	private static SharedPreferences Pref;

	/** it's used for lato light text */
	public static Typeface lato_light;
	/** it's used for lato bold text */
	public static Typeface lato_bold;
	/** it's used for rebeto italic text */
	public static Typeface roboto_italic;
	/** it's used for lato regular text */
	public static Typeface lato_regular;

	/** Image Loader Initialization */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions adapterImageOptions;
	public DisplayImageOptions imageOptions;

	@Override
	public void onCreate() {
		super.onCreate();

		// This class sets the flag only here, so it holds the connectivity seen at process start.
		GeneralClass.isHaveInternet = GeneralClass.isOnline(getApplicationContext());
		Pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// LIFO order loads the most recently requested image first, only one size per image is
		// kept in memory, and disc cache file names are MD5 hashes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();

		// The loader must be initialised before any image is displayed through it.
		imageLoader.init(config);
		lato_light = Typeface.createFromAsset(getAssets(), "fonts/LATO-LIG.TTF");
		lato_bold = Typeface.createFromAsset(getAssets(), "fonts/LATO-BOL.TTF");
		lato_regular = Typeface.createFromAsset(getAssets(), "fonts/LATO-REG.TTF");
		roboto_italic = Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-ITALIC.TTF");
	}

	// Get Preferences Reference
	public SharedPreferences getPreferences() {
		return Pref;
	}

	public static boolean checkUserLogin() {
		return Pref.getBoolean(GeneralClass.temp_isUserLogin, false);
	}

	// Image loader reference
	public ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	// Get Image Option
	public DisplayImageOptions getImageOptions(int defaultImageResoures) {

		// The argument only counts on the first call; later calls return the cached options
		// whatever resource they pass.
		if (imageOptions == null)
			imageOptions = new DisplayImageOptions.Builder().showImageOnFail(defaultImageResoures).cacheOnDisc(true)
					.considerExifParams(true).cacheInMemory(true).build();
		return imageOptions;
	}

	// Get Adapter Image Option
	public DisplayImageOptions getAdapterImageOptions(int defaultImageResoures) {

		// The argument is not read; the placeholder drawable is shown while loading, for an empty
		// URI and on failure.
		if (adapterImageOptions == null)
			adapterImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder).showImageForEmptyUri(R.drawable.placeholder)
					.showImageOnFail(R.drawable.placeholder).cacheInMemory(true).cacheOnDisc(true).build();
		return adapterImageOptions;
	}

}
