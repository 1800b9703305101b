/*
 * Serves two roles in city selection. As one city it holds a name and its group letter. As the
 * result of loading all cities it holds the letters present and two sets, one of city names and
 * one of their pinyin abbreviations, and leaves name and sortLetters unused.
 */
package com.ss.dto;

import java.util.Set;

/**
 * 城市选择用。一个城市:name 与其分组字母 sortLetters;
 * 或 getAllCity 的结果:eN 为出现的首字母,setCN 为城市名,setAB 为城市名拼音缩写。
 */
public class SortModel {
	private String name;//城市名称
	private String sortLetters;//分组字母
	private String[] eN;//首字母表
	private Set<String> setCN;//城市名
	private Set<String> setAB;//城市缩写

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String[] geteN() {
		return eN;
	}
	public void seteN(String[] eN) {
		this.eN = eN;
	}
	public Set<String> getSetCN() {
		return setCN;
	}
	public void setSetCN(Set<String> setCN) {
		this.setCN = setCN;
	}
	public Set<String> getSetAB() {
		return setAB;
	}
	public void setSetAB(Set<String> setAB) {
		this.setAB = setAB;
	}
}
