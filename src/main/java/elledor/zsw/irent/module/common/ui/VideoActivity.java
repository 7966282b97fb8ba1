/*
 * Full-screen video screen. initArgs reads the video URL from the "data" extra, initView sets the
 * layout, binds the views and creates the presenter, and initData passes the URL to the JZVideo
 * player and wires the back button. Pausing the activity releases all videos, and pressing back
 * closes the screen.
 */
package elledor.zsw.irent.module.common.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import org.jetbrains.annotations.NotNull;

import elledor.zsw.irent.R;
import elledor.zsw.irent.net.DataLoader;
import elledor.zsw.irent.net.DataPresenter;
import elledor.zsw.irent.net.DataView;
import elledor.zsw.irent.base.BaseMVPActivity;
import elledor.zsw.irent.entitys.BaseResponse;

public class VideoActivity extends BaseMVPActivity<DataLoader> implements DataView{
    @BindView(R.id.mVideoPlayer)
    JZVideoPlayerStandard jzVideoPlayerStandard;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    private String videoUrl;
    @Override
    protected void initArgs(Intent intent) {
        videoUrl= intent.getStringExtra("data");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        mPresenter=new DataPresenter(this);
    }

    @Override
    protected void initData() {
        // This depends on initArgs having run first, because videoUrl is only set there; the
        // player is set up in full-screen window mode.
        jzVideoPlayerStandard.setUp(videoUrl
                ,JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, "");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every video on pause stops playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void bindData(@NotNull BaseResponse response) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly; the press is not passed to super, so the player does
        // not get it first.
        finish();
    }
}
