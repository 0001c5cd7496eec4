package com.fenreto.iyao.entity;

//用于更新用户相册
public class UpdateImageListBean extends UpdateProfileBean{
}
