/*
 * Groups the four parts of one discovery-page payload: an activity entry, the article info nested
 * in ArticleEntity, and lists of slideshow and location beans. Each part is exposed through a
 * plain getter and setter.
 */
package com.brarilin.te.business.discovery.data.model;

import java.util.List;

public class DiscoveryBean {

    private DiscoveryActivityBean activity;
    /**
     * Typed as ArticleEntity's nested ArticleInfo, so this article section shares its model with
     * the article list response.
     */
    private ArticleEntity.ArticleInfo articles;
    private List<SlideshowBean> slideshows;
    private List<LocationBean> locations;


    public DiscoveryActivityBean getActivity() {
        return activity;
    }

    public void setActivity(DiscoveryActivityBean activity) {
        this.activity = activity;
    }

    public ArticleEntity.ArticleInfo getArticles() {
        return articles;

    }

    public void setArticles(ArticleEntity.ArticleInfo articles) {
        this.articles = articles;
    }

    public List<SlideshowBean> getSlideshows() {
        return slideshows;
    }

    public void setSlideshows(List<SlideshowBean> slideshows) {
        this.slideshows = slideshows;
    }

    public List<LocationBean> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationBean> locations) {
        this.locations = locations;
    }
}
