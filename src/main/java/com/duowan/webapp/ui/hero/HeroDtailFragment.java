/*
 * Shows one hero's detail page. onCreateView binds the views, limits the level bar to 0 to 18,
 * reads heroEnName from the arguments and asks a new HeroManager to load the detail, passing a
 * HeroDetailResponseListener for this fragment. showHeroDetail then fills the ability icons, tips
 * and first skill from hero and heroEnName, so onCreateView must have run and hero must be set
 * first. After that, clicks switch the shown skill, open the comment or ranking pages, or toggle
 * the stats and story panels, and the level bar recomputes the stats.
 */
package com.duowan.webapp.ui.hero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.logic.HeroManager;
import com.duowan.webapp.logic.model.HeroDetail;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.CommentActivity;
import com.duowan.webapp.ui.LolBoxWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HeroDtailFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    String tag = getClass().getSimpleName();
    TextView usageTipsView;
    TextView opponentTipsView;
    LinearLayout rootView;
    private Context context;
    /**
     * Loaded detail. updateHeroStats, showSkill and the story toggle skip it while it is null, but
     * showHeroDetail dereferences it.
     */
    HeroDetail hero;
    String heroEnName;
    private TextView abilityDescView;
    /**
     * Parallel to abilityKeys: the view at index i shows skill key i, and both onClick and
     * showHeroDetail rely on the two arrays keeping the same order and length.
     */
    final int[] abilityViewIds = { R.id.ability_B, R.id.ability_E, R.id.ability_Q, R.id.ability_R, R.id.ability_W };
    final String[] abilityKeys = { "B", "E", "Q", "R", "W" };
    private TextView heroDataView;
    private TextView backgroundStoryView;
    private View levelLayout;
    private SeekBar levelSeekBar;
    private TextView levelLabel;

    private HeroManager heroRepository;
    
    HeroDetailListener detailListener;
    
    /**
     * Each scaling stat shows the base plus the level bar position times the per-level growth,
     * followed by the growth in brackets; e.g. attackBase 50, attackLevel 3 and progress 4 give
     * 62(3). Range and move speed do not scale. The lines are joined with <br/> and rendered
     * through Html.fromHtml.
     */
    private void updateHeroStats() {
        if (hero != null) {
            StringBuilder builder = new StringBuilder();
            int progress = levelSeekBar.getProgress();
            builder.append("攻击距离:").append(hero.range).append("<br/>");
            builder.append("移动速度:").append(hero.moveSpeed).append("<br/>");
            builder.append("基础攻击:").append(hero.attackBase + progress * hero.attackLevel)
                    .append("(" + hero.attackLevel + ")").append("<br/>");
            builder.append("基础防御:").append(hero.armorBase + progress * hero.armorLevel)
                    .append("(" + hero.armorLevel + ")").append("<br/>");
            builder.append("基础魔法值:").append(hero.manaBase + progress * hero.manaLevel)
                    .append("(" + hero.manaLevel + ")").append("<br/>");
            builder.append("基础生命值:").append(hero.healthBase + progress * hero.healthLevel)
                    .append("(" + hero.healthLevel + ")").append("<br/>");
            builder.append("暴击概率:").append(hero.criticalChanceBase + progress * hero.criticalChanceLevel)
                    .append("(" + hero.criticalChanceLevel + ")").append("<br/>");
            builder.append("魔法回复:").append(hero.manaRegenBase + progress * hero.manaRegenLevel)
                    .append("(" + hero.manaRegenLevel + ")").append("<br/>");
            builder.append("生命回复:").append(hero.healthRegenBase + progress * hero.healthRegenLevel)
                    .append("(" + hero.healthRegenLevel + ")").append("<br/>");
            builder.append("魔法抗性:").append(hero.magicResistBase + progress * hero.magicResistLevel)
                    .append("(" + hero.magicResistLevel + ")");
            heroDataView.setText(Html.fromHtml(builder.toString()));
        }
    }

    /**
     * The passive key B shows only name and description; any other key also lists cost, cooldown,
     * range and effect. With no hero loaded, the description view is set to empty text.
     */
    private void showSkill(String skillStr) {
        Logger.e(tag, "skillStr:" + skillStr);
        StringBuilder builder = new StringBuilder();
        if (hero != null) {
            if (skillStr.equals("B")) {
                HeroDetail.Skill skill = heroRepository.getSkill(skillStr, hero);
                builder.append(skill.name + "(被动) <br/>");
                builder.append("描述: " + skill.description + "<br/>");
            } else {
                HeroDetail.Skill skill = heroRepository.getSkill(skillStr, hero);
                builder.append(skill.name + "(" + skillStr + ") <br/>");
                builder.append("消耗: " + skill.cost + "<br/>");
                builder.append("冷却: " + skill.cooldown + "<br/>");
                builder.append("范围: " + skill.range + "<br/>");
                builder.append("效果: " + skill.effect + "<br/>");
                builder.append("描述: " + skill.description + "<br/>");
            }
        }
        abilityDescView.setText(Html.fromHtml(builder.toString()));
    }

    // 英雄详情加载完成后显示技能图标、使用技巧和对抗技巧
    static void showHeroDetail(HeroDtailFragment fragment) {
        // Fixed at five, the length of abilityViewIds and abilityKeys. Each icon address combines
        // heroEnName with the ability key, and lol_loading_img is shown while the image loads.
        for (int i = 0; i < 5; i++) {
            String url = String.format("http://img.app.example/abilities/%1$s_%2$s_64x64.png", fragment.heroEnName,
                    fragment.abilityKeys[i]);
            Logger.e(fragment.tag, "url：" + url);
            RequestManager.loadImage(url, (NetworkImageView) fragment.rootView.findViewById(fragment.abilityViewIds[i]),
                    R.drawable.lol_loading_img, 0);
        }
        Logger.e(fragment.tag, "tips：" + fragment.hero.tips);
        fragment.usageTipsView.setText(fragment.hero.tips);
        Logger.e(fragment.tag, "opponentTips：" + fragment.hero.opponentTips);
        fragment.opponentTipsView.setText(fragment.hero.opponentTips);
        // Starts with the passive, abilityKeys[0].
        fragment.showSkill(fragment.abilityKeys[0]);
    }

    public final void setListener(HeroDetailListener heroDetailListener) {
        detailListener = heroDetailListener;
    }

    @Override
    public void onClick(View view) {
        // Each handled case returns, so only unmatched ids reach the ability lookup after the
        // switch.
        switch (view.getId()) {
            case R.id.comment_btn:
                Intent intent = new Intent(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                // The comment page address embeds heroEnName and is passed to CommentActivity
                // under the com.duowan.url key.
                bundle.putString(
                        "com.duowan.url",
                        String.format(
                                "http://comment.example/index.php?r=phone/index&domain=app.example&url=/heroDetail/%1$s&v203&assest&_=1398309263762",
                                heroEnName));
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            case R.id.heroRank_btn:
                try {
                    // The name is URL-encoded, and the timestamp is in seconds (currentTimeMillis
                    // divided by 1000). Every Java platform must support UTF-8, so the catch only
                    // prints the stack trace and opens nothing.
                    String page = String.format(
                            "http://app.example/phone/heroTop10Players20.php?hero=%1$s&timestamp=%2$s",
                            URLEncoder.encode(heroEnName, "UTF-8"),
                            (System.currentTimeMillis() / 1000));
                    intent = new Intent(context, LolBoxWebActivity.class);
                    intent.putExtra("page", page);
                    intent.putExtra("title", this.getResources().getString(R.string.hero_rank));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return;

            case R.id.showherodata_toggle:
                // The stats text, its separator and the level controls are shown and hidden
                // together; showing them recomputes the stats for the current level.
                if (heroDataView.getVisibility() == View.VISIBLE) {
                    heroDataView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.serperate_line1).setVisibility(View.GONE);
                    levelLayout.setVisibility(View.GONE);
                } else {
                    heroDataView.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.serperate_line1).setVisibility(View.VISIBLE);
                    levelLayout.setVisibility(View.VISIBLE);
                    updateHeroStats();
                }
                return;
            case R.id.showBackgroundStory_toggle:
                if (backgroundStoryView.getVisibility() == View.VISIBLE) {
                    backgroundStoryView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.serperate_line2).setVisibility(View.GONE);
                } else {
                    backgroundStoryView.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.serperate_line2).setVisibility(View.VISIBLE);
                    // The story text is set only when the panel is shown, and only once the hero
                    // has loaded.
                    if (hero != null) {
                        backgroundStoryView.setText(hero.description);
                    }
                }
                return;

        }

        // Maps a tapped ability view to its key by index; ids that match nothing are ignored.
        int len = abilityViewIds.length;
        for (int i = 0; i < len; i++) {
            if (view.getId() == abilityViewIds[i]) {
                showSkill(abilityKeys[i]);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // here.
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_hero_detail, null);
        for (int abilityViewId : abilityViewIds) {
            rootView.findViewById(abilityViewId).setOnClickListener(this);
        }
        abilityDescView = (TextView) rootView.findViewById(R.id.ability_desc);
        usageTipsView = (TextView) rootView.findViewById(R.id.useageTips);
        opponentTipsView = (TextView) rootView.findViewById(R.id.opponentTips);
        heroDataView = (TextView) rootView.findViewById(R.id.heroData);
        backgroundStoryView = (TextView) rootView.findViewById(R.id.backgroundStory);
        levelLayout = rootView.findViewById(R.id.heroLevelLayout);

        levelLabel = (TextView) rootView.findViewById(R.id.heroLevelLabel);
        levelSeekBar = (SeekBar) rootView.findViewById(R.id.levelSeekBar);
        levelSeekBar.setOnSeekBarChangeListener(this);
        // Levels run 0 to 18, and updateHeroStats multiplies this value by each per-level growth.
        levelSeekBar.setMax(18);

        rootView.findViewById(R.id.showherodata_toggle).setOnClickListener(this);
        rootView.findViewById(R.id.showBackgroundStory_toggle).setOnClickListener(this);

        Bundle extras = getArguments();
        // Without arguments, heroEnName stays null and is passed on as is.
        if (extras != null) {
            heroEnName = extras.getString("heroEnName");
        }
        Log.e(tag, "heroEnName:" + heroEnName);
        heroRepository = new HeroManager();
        // 获取英雄信息
        heroRepository.loadHeroDetail(heroEnName, new HeroDetailResponseListener(this));
        return rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every progress change, from the user or from code; the label shows the raw 0 to
        // 18 value.
        updateHeroStats();
        levelLabel.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
