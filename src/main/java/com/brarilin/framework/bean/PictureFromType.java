package com.brarilin.framework.bean;

/**
 * Source of a picture: album, camera, or a crop step.
 */
public enum PictureFromType {
    Alum, // 相册

    Camera, // 相机

    CropImage // 裁切
}
