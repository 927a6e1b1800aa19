// Stand-in for the app's fork of multi-image-selector (me.nereo.multi_image_selector): the result
// event it posts on the app's RxBus instead of returning it through onActivityResult.
package me.nereo.multi_image_selector;

import java.util.ArrayList;

public class RxSelImageResultBean {

    private final String rxRequestUUID;
    private final ArrayList<String> resultList;

    public RxSelImageResultBean(String rxRequestUUID, ArrayList<String> resultList) {
        this.rxRequestUUID = rxRequestUUID;
        this.resultList = resultList;
    }

    /** The id the caller passed to start */
    public String getRxRequestUUID() {
        return rxRequestUUID;
    }

    /** Paths of the chosen pictures; empty when the user backed out */
    public ArrayList<String> getResultList() {
        return resultList;
    }
}
