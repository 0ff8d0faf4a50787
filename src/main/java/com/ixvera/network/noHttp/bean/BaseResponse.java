/*
 * Holds the code, msg and time fields shared by every server reply; success means code equals 1,
 * and by default a failure shows msg as a long toast.
 */
package com.ixvera.network.noHttp.bean;

import com.blankj.utilcode.util.ToastUtils;

import java.io.Serializable;

public class BaseResponse  implements Serializable {

    public int code;
    public String msg;
    public String time ;

    public boolean isSucc() {
        return isSucc(true);
    }
    public boolean isSucc(boolean isToast) {
        if (code == 1) {
            return true;
        } else {
            if (isToast){
                ToastUtils.showLong(msg);
            }
            return false;
        }
    }
}
