/*
 * Shows the images passed in the launching Intent as a swipeable gallery, with a "current / total"
 * counter in the title, and lets the user post the current image to Sina Weibo. onCreate builds
 * the image cache first, then reads the "images" list and the "first" index from the extras, then
 * builds the ViewPager. Each page loads its bitmap through the shared ImageWorker, keyed by the
 * string form of its list entry. Sharing runs from onclickPhone's dialog to accessToWeibo, which
 * either shares at once or opens TokenActivity; onActivityResult then calls shareToWeibo, whose
 * outcome reaches the handler and becomes a toast.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.control.CustomAlertDialog;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.photoview.PhotoView;
import com.ss.util.Const;
import com.ss.weibo.AccessTokenKeeper;
import com.ss.weibo.TokenActivity;
import com.ss.weibo.api.StatusesAPI;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.ArrayList;

public class ObsBuildingIllustrateActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * Serializable list from the extras; the string form of each element is the key used both to
     * load its bitmap and to find its page view by tag.
     */
    private ArrayList images;
    private int imgNum;
    /**
     * currentImg is the zero-based starting page; currentImgIndex is the one-based number shown in
     * the title.
     */
    private int currentImg;
    private int currentImgIndex;
    private Intent myintent;
    private Bundle mybundle;
    private TextView tvTitle;
    private View title;
    public LayoutInflater inflater;
    private ImageWorker mImageWorker;
    
    private ImageView share;
    private ImageView back;
    private ViewPager viewpager;
    
    public Oauth2AccessToken accessToken;
    private ImageView iv;
    /**
     * The message codes the handler checks; the handler is passed to shareImgToWeiBo.
     */
    private final int SHARETOWEIBO_SUCCESS=1;
	private final int SHARETOWEIBO_FAIL=0;
    
	/**
	 * Created during construction, so it is bound to that thread's looper and the toasts run
	 * there.
	 */
	Handler handler=new Handler(){
        @Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SHARETOWEIBO_SUCCESS:
				Toast.makeText(ObsBuildingIllustrateActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
				break;
			case SHARETOWEIBO_FAIL:
				Toast.makeText(ObsBuildingIllustrateActivity.this, "分享失败!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_obsbuilding_illustrate);
        
        inflater = getLayoutInflater();
        
        // Must run before InitViewPager, because instantiateItem uses mImageWorker.
        setImageCache();
        // 获取传入的数据
        myintent = getIntent();
        mybundle = myintent.getExtras();
        
        images = (ArrayList) mybundle.getSerializable("images");
        imgNum = images.size();
        // If "first" is absent, getInt returns 0. For example, first = 2 with 5 images gives the
        // title "3 / 5".
        currentImg = mybundle.getInt("first");

        // 设置标题栏
        
        title = findViewById(R.id.Title);
        title.setBackgroundResource(R.drawable.obsbuilding_title_bg);
        tvTitle = (TextView) findViewById(R.id.title);
        currentImgIndex = currentImg + 1;
        tvTitle.setText(currentImgIndex +" / "+ imgNum);
        
        // 分享按钮
        share = (ImageView) findViewById(R.id.phone);
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.title_head_shared);
        
        // 设置后退按钮
        back = (ImageView) findViewById(R.id.back);
        
        // 初始化viewpager列表
        InitViewPager(images, currentImg);

    }

    private void InitViewPager(ArrayList images, int current) {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new SamplePagerAdapter());
        // The listener is registered after the jump, and onCreate has already written the first
        // title.
        viewpager.setCurrentItem(current);
        viewpager.setOnPageChangeListener(this);

    }

    /**
     * The page count is imgNum, fixed in onCreate, so the images list must not change size
     * afterwards.
     */
    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgNum;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and then added with fill-parent size, so each page fills the
            // pager.
            View view = inflater.inflate(R.layout.layout_obsbuilding_illustrate_view, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
            container.addView(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
            
            // Appending "" turns the element into its String key; a null element becomes "null".
            mImageWorker.loadBitmap(images.get(position)+"", photoView);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
    }
    
    
    /**
     * Calls super.onBackPressed directly, so the exit animation runs once, as it does for the back
     * key.
     */
    public void onclickBack(View v){
    	super.onBackPressed();
        overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
    }
    
    public void onclickPhone(View v){
    	
    	final CustomAlertDialog cDialog = new CustomAlertDialog(this);
    	
		cDialog.setPositiveBtnText("分享");
		cDialog.setMessage("是否分享到新浪微博？");
		cDialog.clickPositive(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessToWeibo();
				cDialog.dismiss();
			}
		});
		
        cDialog.show();
    }
    
    /**
     * Reads the saved token. If it is not valid, TokenActivity is started with request code 1;
     * otherwise the image is shared at once.
     */
    private void accessToWeibo() {
        accessToken = AccessTokenKeeper.readAccessToken(this);
        if(!accessToken.isSessionValid()){
        	Intent intent = new Intent(this,TokenActivity.class);
			startActivityForResult(intent, 1);
        }else {
        	shareToWeibo();
		}
    }
    
    /**
     * Ignores requestCode and resultCode. shareToWeibo reads the token again, so a cancelled
     * authorization ends in the "not authorized" toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		super.onActivityResult(requestCode, resultCode, data);
		shareToWeibo();
	}

	private void shareToWeibo() {
        accessToken = AccessTokenKeeper.readAccessToken(this);
		if(!accessToken.isSessionValid()){
			Toast.makeText(this, "您还没有取得新浪微博的授权！", Toast.LENGTH_SHORT).show();
		}else {
			StatusesAPI statuse = new StatusesAPI(accessToken);
			String content = "建筑欣赏: @ExampleEstate ";
			// Finds the view in the pager whose tag equals the current image's key, the same
			// string used when the page was loaded.
			iv = (ImageView) viewpager.findViewWithTag(images.get(viewpager.getCurrentItem()) + "");
			statuse.shareImgToWeiBo(accessToken,this,  iv, content,handler);
		}
	}
    
    private void setImageCache() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
        // Bitmaps are requested at half the screen size.
        cacheParams.reqHeight = Const.SCREENHEIGHT/2;
        cacheParams.reqWidth = Const.SCREENWIDTH/2;
        cacheParams.memoryCacheEnabled = true;
        // The memory cache gets half the app's memory class in bytes. For example, a class of 64
        // gives 1048576 * 64 / 2 = 33554432.
        cacheParams.memCacheSize = 1048576 * ImageCacheUtils.getMemoryClass(this) / 2;
        mImageWorker = ImageWorker.newInstance(this);
        // The params are registered under this activity's name.
        mImageWorker.addParams("ObsBuildingIllustrateActivity", cacheParams);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based, so selecting page 4 shows "5 / total".
        currentImgIndex = arg0 + 1;
        tvTitle.setText(currentImgIndex +" / "+ imgNum);

    }

}
