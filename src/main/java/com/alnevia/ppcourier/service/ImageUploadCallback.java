/*
 * Handles the HTTP reply to an image upload made for UploadImageService. The body is logged and
 * parsed as JSON, and a status of 0 passes the stored name and the size of the file list to
 * appendPhoto. A transport failure, any other status, or a body without a readable integer status
 * all end in notifyUploadSuccess instead. For example, a body {"status":0} with three files calls
 * appendPhoto(name, 3).
 */
package com.alnevia.ppcourier.service;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback
    extends RequestCallBack
{

    final UploadImageService imageService;
    final String name;
    final List files;

    ImageUploadCallback(UploadImageService uploadImageService, String name, List files)
    {
        super();
        imageService = uploadImageService;
        this.name = name;
        this.files = files;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg)
    {
        imageService.notifyUploadSuccess();
    }

    @Override
    public void onSuccess(ResponseInfo response)
    {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());
        try
        {
            int status = new JSONObject(response.result.toString()).getInt("status");
            if (status == 0)
            {
                imageService.appendPhoto(name, files.size());
            } else
            {
                imageService.notifyUploadSuccess();
            }
        }
        catch (JSONException e)
        {
            imageService.notifyUploadSuccess();
        }
    }
}
