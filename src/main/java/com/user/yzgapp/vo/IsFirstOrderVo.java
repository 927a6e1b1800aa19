/*
 * Pairs a first-order flag, false by default, with a list of StageListVo entries.
 */
package com.user.yzgapp.vo;

import java.io.Serializable;
import java.util.List;

public class IsFirstOrderVo implements Serializable {

    private boolean firstOrder;
    private List<StageListVo> stageList;

    public boolean isFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(boolean firstOrder) {
        this.firstOrder = firstOrder;
    }

    public List<StageListVo> getStageList() {
        return stageList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getStageList.
     */
    public void setStageList(List<StageListVo> stageList) {
        this.stageList = stageList;
    }

}
