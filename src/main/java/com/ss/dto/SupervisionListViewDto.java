package com.ss.dto;

/**
 * 工程监理列表项。ProgressActivity 只声明了它的列表,从未填写,故无字段。
 */
public class SupervisionListViewDto {
}
