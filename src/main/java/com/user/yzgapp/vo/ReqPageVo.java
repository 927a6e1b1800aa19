package com.user.yzgapp.vo;

import java.io.Serializable;

/**
 * Paging state of a list screen; kept on the client only.
 */
public class ReqPageVo implements Serializable {

    private int pageNo;//页码
    private int pageSize;//每页条数

    public ReqPageVo() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
