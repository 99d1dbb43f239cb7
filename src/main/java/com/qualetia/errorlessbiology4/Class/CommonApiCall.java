/*
 * One static field shared by the whole process; readers check it for null before use, as
 * AppOpenManager does.
 */
package com.qualetia.errorlessbiology4.Class;

import com.qualetia.errorlessbiology4.model.AdsIdsModel;

/**
 * Holds the ad ids the app has fetched. Null until a caller sets them; without them no ad shows
 * and every flow goes on.
 */
public class CommonApiCall {
    public static AdsIdsModel adsIds;
}
