/*
 * Carries the recommended-video response: an algorithm name, carousel banners, recommended videos,
 * hot users and game channel pages, each filled by Gson from its JSON key. isDataEmpty tells
 * callers whether any of the four lists has content. AlgorithmType pairs its constants with the
 * string values "huya" and "duowanapp".
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.Banner2;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.model.VideoPage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendVideoData {

    @SerializedName("guessyoulike_algorithm")
    private String algorithm;
    @SerializedName("lunboList")
    private List<Banner2> carouselVideos;
    @SerializedName("guessyoulike")
    private List<Video2> recommendVideos;
    @SerializedName("hotuser")
    private List<User> hotUsers;
    @SerializedName("column")
    private List<VideoPage> gameChannels;

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public List<Banner2> getCarouselVideos() {
        return carouselVideos;
    }

    public void setCarouselVideos(List<Banner2> carouselVideos) {
        this.carouselVideos = carouselVideos;
    }

    public List<Video2> getRecommendVideos() {
        return recommendVideos;
    }

    public void setRecommendVideos(List<Video2> recommendVideos) {
        this.recommendVideos = recommendVideos;
    }

    public List<User> getHotUsers() {
        return hotUsers;
    }

    public void setHotUsers(List<User> hotUsers) {
        this.hotUsers = hotUsers;
    }

    public List<VideoPage> getGameChannels() {
        return gameChannels;
    }

    public void setGameChannels(List<VideoPage> gameChannels) {
        this.gameChannels = gameChannels;
    }

    /**
     * True only when all four lists are null or empty. The algorithm string is not checked, so a
     * response carrying only an algorithm name counts as empty.
     */
    public boolean isDataEmpty() {
        return (carouselVideos == null || carouselVideos.size() <= 0)
                && (recommendVideos == null || recommendVideos.size() <= 0)
                && (hotUsers == null || hotUsers.size() <= 0)
                && (gameChannels == null || gameChannels.size() <= 0);
    }

    /**
     * Each constant stores its string form in the public algorithm field, for example HUYA holds
     * "huya".
     */
    public enum AlgorithmType {
        HUYA("huya"), DUOWAN("duowanapp");

        public String algorithm;

        AlgorithmType(String algorithm) {
            this.algorithm = algorithm;
        }
    }
}
