/*
 * Plain data holder pairing an image URL with the URL of a detail page; the no-arg constructor
 * leaves both null until the setters fill them.
 */
package com.belnelia.video.kozawa.model;

public class itemMain {
    String urlImage;
    String urlPageDetail;



    public itemMain() {
    }

    public itemMain(String urlImage, String urlPageDetail) {
        this.urlImage = urlImage;
        this.urlPageDetail = urlPageDetail;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getUrlPageDetail() {
        return urlPageDetail;
    }

    public void setUrlPageDetail(String urlPageDetail) {
        this.urlPageDetail = urlPageDetail;
    }
}
