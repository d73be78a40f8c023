/*
 * Shows one hero's details. onCreate binds the views and click and seek listeners, reads the
 * hero's name from the launching Intent, and queues a JSON request whose listener is built from
 * this activity and that name. bindHeroDetail fills the name, price, ratings, tips and six network
 * images from the shared hero field, hides the loading view and selects the passive skill. Until
 * hero is set, skill clicks, the stats panel and the story toggle show nothing new, because each
 * checks hero for null first. The level SeekBar and the stats toggle both feed showHeroStats,
 * which scales the per-level stats by the chosen level.
 */
package com.duowan.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.model.HeroDetail;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 英雄详情页面
 */
public class LolBoxHeroDetailActivity extends SwipeBackActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Package-private, like the other view fields without a modifier, so the static bindHeroDetail
     * can set them through the activity reference.
     */
    TextView heroNameView;
    TextView heroPriceView;
    TextView heroRatingView;

    NetworkImageView abilityBView;
    NetworkImageView abilityQView;
    NetworkImageView abilityWView;
    NetworkImageView abilityEView;
    NetworkImageView abilityRView;
    private TextView abilityDescView;

    TextView useageTipsView;
    TextView opponentTipsView;

    private TextView heroDataView;
    private TextView backgroundStoryView;

    private View heroLevelLayout;
    private SeekBar levelSeekBar;
    private TextView heroLevelLabel;

    /**
     * Parsed hero data, which stays null until it is assigned. Every reader here except findSkill
     * and bindHeroDetail checks it for null first.
     */
    HeroDetail hero;

    NetworkImageView heroPicView;

    /**
     * Format pattern whose single %1$s takes a path beginning with a slash, which is appended
     * directly after the image host.
     */
    private final String imageUrlTemplate = "http://img.herobox.example%1$s";

    private ImageView topReturnView;
    private Button heroRankButton;
    private Button commentButton;

    View loadingView;

    /**
     * Overwritten in onCreate by the Intent extra, which Intent.getStringExtra returns as null
     * when the extra is absent. The detail request, image, comment and rank URLs all embed this
     * value.
     */
    String heroEnName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolbox_hero_detail);

        loadingView = findViewById(R.id.loading_view);
        // Stays visible until bindHeroDetail hides it once the data has arrived.
        loadingView.setVisibility(View.VISIBLE);

        heroRankButton = (Button) findViewById(R.id.heroRank_btn);
        commentButton = (Button) findViewById(R.id.comment_btn);

        heroPicView = (NetworkImageView) findViewById(R.id.hero_pic);

        heroNameView = (TextView) findViewById(R.id.heroName);
        heroPriceView = (TextView) findViewById(R.id.heroPrice);
        heroRatingView = (TextView) findViewById(R.id.heroRating);

        abilityBView = (NetworkImageView) findViewById(R.id.ability_B);
        abilityEView = (NetworkImageView) findViewById(R.id.ability_E);
        abilityQView = (NetworkImageView) findViewById(R.id.ability_Q);
        abilityRView = (NetworkImageView) findViewById(R.id.ability_R);
        abilityWView = (NetworkImageView) findViewById(R.id.ability_W);
        abilityDescView = (TextView) findViewById(R.id.ability_desc);

        useageTipsView = (TextView) findViewById(R.id.useageTips);
        opponentTipsView = (TextView) findViewById(R.id.opponentTips);

        heroDataView = (TextView) findViewById(R.id.heroData);
        backgroundStoryView = (TextView) findViewById(R.id.backgroundStory);

        findViewById(R.id.avatar_iv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.hero_detail);
        heroLevelLayout = findViewById(R.id.heroLevelLayout);
        heroLevelLabel = (TextView) findViewById(R.id.heroLevelLabel);
        levelSeekBar = (SeekBar) findViewById(R.id.levelSeekBar);
        levelSeekBar.setOnSeekBarChangeListener(this);
        // Limits the level to the range 0 to 18; showHeroStats multiplies each per-level growth
        // value by this progress.
        levelSeekBar.setMax(18);

        topReturnView = (ImageView) findViewById(R.id.top_return_iv);
        topReturnView.setVisibility(View.VISIBLE);
        topReturnView.setOnClickListener(this);

        abilityBView.setOnClickListener(this);
        abilityEView.setOnClickListener(this);
        abilityQView.setOnClickListener(this);
        abilityRView.setOnClickListener(this);
        abilityWView.setOnClickListener(this);
        heroRankButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        findViewById(R.id.showherodata_toggle).setOnClickListener(this);
        findViewById(R.id.showBackgroundStory_toggle).setOnClickListener(this);

        heroEnName = getIntent().getStringExtra("heroEnName");

        String feedurl = String.format(
                "http://herobox.example/phone/apiHeroDetail.php?heroName=%1$s",
                heroEnName);
        // The response goes to a HeroDetailResponseListener constructed with this activity and the
        // name; nothing in this class reads the response directly.
        JsonObjectRequest requet = new JsonObjectRequest(feedurl, null,
                new HeroDetailResponseListener(this, heroEnName));

        RequestManager.getRequestQueue().add(requet);
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        Bundle data = null;

        switch (v.getId()) {
        case R.id.ability_B:
        case R.id.ability_Q:
        case R.id.ability_W:
        case R.id.ability_E:
        case R.id.ability_R:

            // All five ability icons share one handler, which maps the view id to a skill letter.
            showAbility(v);
            break;
        case R.id.showherodata_toggle:

            // Hides the text, its separator and the level slider together, or shows all three and
            // recomputes the stats at the current slider level, so the panel is up to date when it
            // opens.
            if (heroDataView.getVisibility() == View.VISIBLE) {

                heroDataView.setVisibility(View.GONE);
                findViewById(R.id.serperate_line1).setVisibility(View.GONE);
                heroLevelLayout.setVisibility(View.GONE);
            } else {

                heroDataView.setVisibility(View.VISIBLE);
                findViewById(R.id.serperate_line1).setVisibility(View.VISIBLE);
                heroLevelLayout.setVisibility(View.VISIBLE);

                showHeroStats();
            }

            break;
        case R.id.showBackgroundStory_toggle:

            if (backgroundStoryView.getVisibility() == View.VISIBLE) {

                backgroundStoryView.setVisibility(View.GONE);
                findViewById(R.id.serperate_line2).setVisibility(View.GONE);
            } else {

                backgroundStoryView.setVisibility(View.VISIBLE);
                findViewById(R.id.serperate_line2).setVisibility(View.VISIBLE);

                // Reads hero.description; left as is until the hero is loaded.
                if (hero != null) {
                    backgroundStoryView.setText(hero.description);
                }
            }

            break;
        case R.id.top_return_iv:
            finish();
            break;

        case R.id.comment_btn:

            intent = new Intent(this, CommentActivity.class);
            data = new Bundle();
            // The comment page address is built from the hero name, passed through
            // StringUtils.formatUrl with false, and stored under the key com.duowan.url.
            data.putString(
                    "com.duowan.url",
                    StringUtils.formatUrl("http://www.gameportal.example/m/heroDetail/" + heroEnName,
                            false));
            intent.putExtras(data);
            startActivity(intent);

            break;
        case R.id.heroRank_btn:

            try {
                // Percent-encodes the name so that spaces or symbols survive inside the query
                // string.
                String heroName = URLEncoder.encode(heroEnName, "UTF-8");
                long rawTs = System.currentTimeMillis();
                // The timestamp is in whole seconds: 1700000000123 ms divided by 1000 with integer
                // division gives 1700000000.
                String url = String
                        .format("http://herobox.example/phone/heroTop10Players20.php?hero=%1$s&timestamp=%2$s",
                                heroName, rawTs / 1000);

                intent = new Intent(LolBoxHeroDetailActivity.this,
                        LolBoxWebActivity.class);
                intent.putExtra("page", url);
                intent.putExtra(
                        "title",
                        LolBoxHeroDetailActivity.this.getResources().getString(
                                R.string.hero_rank));
                startActivity(intent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Public so that bindHeroDetail can select the passive skill. Ids outside the five ability
     * icons match no case and do nothing.
     */
    public void showAbility(View v) {

        switch (v.getId()) {
        case R.id.ability_B:

            showSkillDetail("B");
            break;
        case R.id.ability_Q:

            showSkillDetail("Q");
            break;
        case R.id.ability_W:

            showSkillDetail("W");
            break;
        case R.id.ability_E:

            showSkillDetail("E");
            break;
        case R.id.ability_R:

            showSkillDetail("R");
            break;
        }
    }

    /**
     * Builds an HTML snippet and renders it with Html.fromHtml. The passive shows only its name
     * and description. An active skill is headed by hero.name plus the letter, such as the name
     * followed by (Q), and then shows cost, cooldown, range, effect and description.
     */
    private void showSkillDetail(String skill) {
        if (hero == null) {
            return;
        }
        StringBuilder html = new StringBuilder();

        if (skill.equals("B")) {
            HeroDetail.Skill skillObj = findSkill(skill);
            html.append(skillObj.name + "(被动) <br/>");
            html.append("描述: " + skillObj.description + "<br/>");

        } else {
            HeroDetail.Skill skillObj = findSkill(skill);
            html.append(hero.name + "(" + skill + ") <br/>");
            html.append("消耗: " + skillObj.cost + "<br/>");
            html.append("冷却: " + skillObj.cooldown + "<br/>");
            html.append("范围: " + skillObj.range + "<br/>");
            html.append("效果: " + skillObj.effect + "<br/>");
            html.append("描述: " + skillObj.description + "<br/>");
        }

        abilityDescView.setText(Html.fromHtml(html.toString()));
    }

    /**
     * Maps a letter to the matching skill field and returns null for any other string. hero must
     * be non-null, because it is dereferenced without a check.
     */
    final HeroDetail.Skill findSkill(String skill) {
        HeroDetail.Skill rtnobj = null;
        if ("B".equals(skill)) {
            rtnobj = hero.skill_B;
        } else if ("Q".equals(skill)) {
            rtnobj = hero.skill_Q;
        } else if ("W".equals(skill)) {
            rtnobj = hero.skill_W;
        } else if ("E".equals(skill)) {
            rtnobj = hero.skill_E;
        } else if ("R".equals(skill)) {
            rtnobj = hero.skill_R;
        }

        return rtnobj;
    }

    /**
     * Fills the views once the hero detail has been loaded.
     */
    static void bindHeroDetail(LolBoxHeroDetailActivity activity) {
        // Requires activity.hero to be set, since it is read without a null check; the method ends
        // by showing the passive skill's text.
        activity.loadingView.setVisibility(View.GONE);
        activity.heroNameView.setText(activity.hero.displayName);
        if (!StringUtils.isEmpty(activity.hero.price)) {
            // A non-empty price gets a fixed prefix, and each comma is swapped for one fixed
            // character; an empty price leaves the view unchanged.
            activity.heroPriceView.setText("金".concat(activity.hero.price.replace(",", "\u52b5")));
        }
        // Joins the four rating fields with their labels. String.concat throws on a null argument,
        // so all four ratings must be present.
        activity.heroRatingView.setText("攻:".concat(activity.hero.ratingAttack).concat(" 防")
                .concat(activity.hero.ratingDefense).concat(" 法").concat(activity.hero.ratingMagic)
                .concat(" 难度").concat(activity.hero.ratingDifficulty));
        // Each image URL is the template plus a path built from heroEnName. For example, Annie
        // gives /champions/Annie_120x120.jpg for the portrait and /abilities/Annie_Q_64x64.png for
        // Q, with lol_loading_img as the placeholder.
        RequestManager.loadImage(String.format(activity.imageUrlTemplate,
                "/champions/".concat(activity.heroEnName).concat("_120x120.jpg")),
                activity.heroPicView, R.drawable.lol_loading_img, 0);
        RequestManager.loadImage(String.format(activity.imageUrlTemplate,
                "/abilities/".concat(activity.heroEnName).concat("_B_64x64.png")),
                activity.abilityBView, R.drawable.lol_loading_img, 0);
        RequestManager.loadImage(String.format(activity.imageUrlTemplate,
                "/abilities/".concat(activity.heroEnName).concat("_E_64x64.png")),
                activity.abilityEView, R.drawable.lol_loading_img, 0);
        RequestManager.loadImage(String.format(activity.imageUrlTemplate,
                "/abilities/".concat(activity.heroEnName).concat("_Q_64x64.png")),
                activity.abilityQView, R.drawable.lol_loading_img, 0);
        RequestManager.loadImage(String.format(activity.imageUrlTemplate,
                "/abilities/".concat(activity.heroEnName).concat("_R_64x64.png")),
                activity.abilityRView, R.drawable.lol_loading_img, 0);
        RequestManager.loadImage(String.format(activity.imageUrlTemplate,
                "/abilities/".concat(activity.heroEnName).concat("_W_64x64.png")),
                activity.abilityWView, R.drawable.lol_loading_img, 0);
        activity.useageTipsView.setText(activity.hero.tips);
        activity.opponentTipsView.setText(activity.hero.opponentTips);
        activity.showAbility(activity.abilityBView);
    }

    private void showHeroStats() {
        if (hero != null) {
            StringBuilder html = new StringBuilder();
            // Progress from 0 to 18 is the level multiplier. For example, attackBase 50 and
            // attackLevel 3 at progress 2 show 56(3), where the bracket holds the per-level
            // growth.
            int lv = levelSeekBar.getProgress();
            html.append("攻击距离:" + hero.range + "<br/>");
            html.append("移动速度:" + hero.moveSpeed + "<br/>");
            html.append("基础攻击:" + (hero.attackBase + lv * hero.attackLevel)
                    + "(" + hero.attackLevel + ")" + "<br/>");
            html.append("基础防御:" + (hero.armorBase + lv * hero.armorLevel)
                    + "(" + hero.armorLevel + ")" + "<br/>");
            html.append("基础魔法值:" + (hero.manaBase + lv * hero.manaLevel)
                    + "(" + hero.manaLevel + ")" + "<br/>");
            html.append("基础生命值:" + (hero.healthBase + lv * hero.healthLevel)
                    + "(" + hero.healthLevel + ")" + "<br/>");
            html.append("暴击概率:" + (hero.criticalChanceBase + lv * hero.criticalChanceLevel )
                    + "(" + hero.criticalChanceLevel + ")" + "<br/>");
            html.append("魔法回复:"
                    + (hero.manaRegenBase + lv * hero.manaRegenLevel) + "("
                    + hero.manaRegenLevel + ")" + "<br/>");
            html.append("生命回复:"
                    + (hero.healthRegenBase + lv * hero.healthRegenLevel) + "("
                    + hero.healthRegenLevel + ")" + "<br/>");
            // The last entry has no trailing line break.
            html.append("魔法抗性:"
                    + (hero.magicResistBase + lv * hero.magicResistLevel) + "("
                    + hero.magicResistLevel + ")");

            heroDataView.setText(Html.fromHtml(html.toString()));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Redraws the stats on every progress change, even while the panel is hidden. The label
        // updates even when hero is still null.
        showHeroStats();
        heroLevelLabel.setText(String.valueOf(progress));
    }

    /**
     * Required by the listener interface; the start and end of a drag need no action, because
     * onProgressChanged already redraws.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
