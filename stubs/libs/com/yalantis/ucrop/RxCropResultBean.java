// Stand-in for the app's fork of uCrop (com.yalantis.ucrop, not served): the result event it posts
// on the app's RxBus instead of returning it through onActivityResult.
package com.yalantis.ucrop;

public class RxCropResultBean {

    private final boolean success;
    private final String filePath;

    public RxCropResultBean(boolean success, String filePath) {
        this.success = success;
        this.filePath = filePath;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The cropped picture: the output file the caller asked for */
    public String getFilePath() {
        return filePath;
    }
}
