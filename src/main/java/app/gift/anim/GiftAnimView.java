/*
 * Full-screen view that plays SVGA gift effects one after another. addGift appends to gifts and
 * calls playNext. playNext loads the head's effect URL through SvgLoader, and the loader's
 * callback posts message 2 (play) or 1 (finish) to the handler. onAnimFinished, reached when an
 * animation ends or a load fails, drops the head and starts the next gift. The static playing flag
 * gates playback and is shared by all instances.
 */
package app.gift.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mahua.appname.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.blankj.utilcode.util.LogUtils;
import com.oblevel.app.ui.data.SysGiftData;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.util.DensityUtils;
import app.util.SvgLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAnimView extends FrameLayout {

    public final Context context;
    /**
     * Static, so one view that is playing blocks playNext in every other GiftAnimView until the
     * flag is reset.
     */
    public static boolean playing;
    public SVGAImageView svgaView;
    public List<SysGiftData.ItemListBean> gifts;
    public Handler handler;
    public SVGAVideoEntity videoItem;
    public SVGAParser parser;

    public GiftAnimView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    /**
     * Empties the pending gifts and stops the current animation. Because playing is static,
     * resetting it here also lets other views start.
     */
    public void release() {
        if (gifts != null) {
            gifts.clear();
            gifts = null;
            playing = false;
        }
        if (svgaView != null) {
            svgaView.stopAnimation();
            svgaView = null;
            parser = null;
        }
    }

    public final void init() {
        View mChildView = LayoutInflater.from(context).inflate(R.layout.dialog_svga_gift, this);
        svgaView = mChildView.findViewById(R.id.iv_svga);
        gifts = new ArrayList<>();
        // This Handler is bound to the looper of the thread that runs init, so the loader's
        // callbacks reach the view on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        onAnimFinished();
                        break;
                    case 2:
                        try {
                            if(svgaView!=null&&videoItem!=null){
                                svgaView.setVideoItem(videoItem);
                                LogUtils.e("svgAnim", "view showAnim");
                                svgaView.setVisibility(VISIBLE);
                                svgaView.startAnimation();
                            }else {
                                // playing is cleared without removing the head, so the next
                                // playNext retries the same gift first.
                                playing=false;
                            }
                        } catch (Exception e) {
                            playing=false;

                        }

                        break;
                }
                return false;
            }
        });
        // With one loop, onFinished fires after a single pass and advances the queue.
        svgaView.setLoops(1);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                onAnimFinished();
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
        });
        // Sized to the full screen width and height reported by DensityUtils.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
        svgaView.setLayoutParams(params);
        svgaView.setVisibility(GONE);
        parser = new SVGAParser(context);
        gifts = new ArrayList<>();
    }

    public void addGift(SysGiftData.ItemListBean itemListBean) {
        if (itemListBean == null) return;
        gifts.add(itemListBean);
        playNext();
    }

    public final void playNext() {
        // While a gift is playing, addGift only queues. The new item plays when onAnimFinished
        // calls playNext.
        if (gifts == null || gifts.isEmpty() || playing) {
            return;
        }
        // The head stays in the list during loading and playback, and only onAnimFinished removes
        // it.
        SysGiftData.ItemListBean itemListBean = gifts.get(0);
        if (itemListBean == null) return;
        setGiftUserInfo(itemListBean);
        LogUtils.e("svgAnim", "view loadAnim = " + itemListBean.getEffect_url());
        if (svgaView != null) {
            svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // playing is set before the asynchronous load starts, so an addGift during loading does
        // not start a second load.
        playing=true;
        SvgLoader.loadSvgCached(parser, itemListBean.getEffect_url(), new SvgLoader.Callback() {
            @Override
            public void onSuccess(SVGAVideoEntity videoItem1) {
               // The loaded entity is kept in a field because message 2 reads it from there.
               videoItem=videoItem1;
                if(handler!=null)
                handler.sendEmptyMessage(2);

            }

            @Override
            public void onFailure() {
                // A failed load takes the same finish path: the gift is dropped and the next one
                // is tried.
                if(handler!=null)
                    handler.sendEmptyMessage(1);

            }
        });
    }


private void setGiftUserInfo(SysGiftData.ItemListBean itemListBean) {
}

    public final void onAnimFinished() {
      try {
          // playing must be cleared before the playNext at the end, which would otherwise return
          // at once.
          playing = false;
          if (gifts != null && !gifts.isEmpty()) gifts.remove(0);
          svgaView.setVisibility(GONE);
          playNext();

      }catch (Exception e){

      }
    }

}
