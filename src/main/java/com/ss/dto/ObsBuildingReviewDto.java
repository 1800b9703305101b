/*
 * Immutable holder of one review row's three strings. The constructor fixes them and only getters
 * expose them.
 */
package com.ss.dto;

/**
 * 楼盘评论的一条,对应服务器 commentList 一行的三列。
 */
public class ObsBuildingReviewDto {
	private String name;
	private String percent;
	private String total;

	public ObsBuildingReviewDto(String name, String percent, String total) {
		super();
		this.name = name;
		this.percent = percent;
		this.total = total;
	}

	public String getName() {
		return name;
	}
	public String getPercent() {
		return percent;
	}
	public String getTotal() {
		return total;
	}
}
