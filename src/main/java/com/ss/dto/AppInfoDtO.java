package com.ss.dto;

/**
 * 推荐应用。ConfigAppActivity 只声明了它的列表,应用内容取自该页自己的数组,故无字段。
 */
public class AppInfoDtO {
}
