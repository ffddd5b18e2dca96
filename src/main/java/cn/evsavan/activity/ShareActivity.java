/*
 * Share screen: onCreate gives the Umeng social service a fixed share text and builds one row per
 * platform from three parallel arrays, tagging each row with its SHARE_MEDIA for
 * platformClickListener. reportShare runs ShareReportTask for a share status, and showAwards turns
 * an award JSON array into one line of text and animates it.
 */
package cn.evsavan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evsavan.R;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity
{
  private String shareText = "#淘电话#，我注册淘电话获得20分钟话费，打败了全国30%的用户！注册最高赠送60分钟话费。这是一款非常趣、打电话又便宜到家的网络电话。精致的打泡泡游戏、签到赚话费、淘市赚淘币，非常与众不同。http://wap.app.example/download.php";
  /**
   * platforms, platformIcons and platformNames are read with the same index i, so they must keep
   * the same length and order.
   */
  private static final SHARE_MEDIA[] platforms = { SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE };
  private static final int[] platformIcons = { R.drawable.sina, R.drawable.qq, R.drawable.qzone };
  private static final int[] platformNames = { R.string.platform_sina, R.string.platform_qq, R.string.platform_zone };
  Context context;
  TextView awardText;
  private View.OnClickListener platformClickListener = new PlatformClickListener(this);
  final UMSocialService socialService = UMServiceFactory.getUMSocialService("sharing of gifts", RequestType.SOCIAL);
  SocializeListeners.MulStatusListener shareListener = new ShareStatusListener(this);

  void reportShare(MultiStatus status)
  {
    new ShareReportTask(this, status).execute();
  }

  /**
   * Each award adds "+", its mount and its awardType with no separator:
   * [{"mount":"5","awardType":"分钟"}] gives "+5分钟". A missing key throws before setText, so the
   * whole line is dropped and the text is left as it was.
   */
  void showAwards(JSONArray awards)
  {
    try
    {
      StringBuilder builder = new StringBuilder();
      int length = awards.length();
      for (int i = 0; i < length; i++)
      {
        JSONObject award = awards.getJSONObject(i);
        builder.append("+" + award.getString("mount")).append(award.getString("awardType"));
      }
      awardText.setText(builder.toString());
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.gift_checked_in);
      // The 1000 ms duration is set after loading and replaces the duration given in the animation
      // resource.
      animation.setDuration(1000L);
      awardText.startAnimation(animation);
      animation.setAnimationListener(new AwardTextListener(awardText));
    }
    catch (Exception e)
    {
      // award data that cannot be read is ignored
    }
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.iv_title_left:
      finish();
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    initTitleBar(this, R.string.title_share);
    awardText = (TextView)findViewById(R.id.share_award_hint);
    context = this;
    socialService.setShareContent(shareText);
    LinearLayout platformLayout = (LinearLayout)findViewById(R.id.share_platforms);
    platformLayout.removeAllViews();
    // The first row gets the top background, the last gets the bottom one with its divider hidden,
    // and the rows between get the middle one; with three platforms index 1 is the only middle
    // row.
    for (int i = 0; i < platforms.length; i++)
    {
      View platformView = RelativeLayout.inflate(this, R.layout.activity_share_item, null);
          
      if (i == 0)
        platformView.setBackgroundResource(R.drawable.setting_top_item_selector);
      else if (i == platforms.length - 1)
      {
        platformView.setBackgroundResource(R.drawable.setting_item_selector);
        platformView.findViewById(R.id.setting_divider).setVisibility(View.INVISIBLE);
      }
      else
    	platformView.setBackgroundResource(R.drawable.setting_middle_item_selector);
      // The click listener receives the platform through this tag.
      platformView.setTag(platforms[i]);
      platformView.setOnClickListener(this.platformClickListener);
      platformLayout.addView(platformView);
      ((ImageView)platformView.findViewById(R.id.application_icon)).setImageResource(platformIcons[i]);
      ((TextView)platformView.findViewById(R.id.application_name)).setText(platformNames[i]);
      ((TextView)platformView.findViewById(R.id.share_explain_text)).setText(Html.fromHtml(getResources().getString(R.string.share_explain)));
    }
  }
}
