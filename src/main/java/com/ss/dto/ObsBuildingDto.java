/*
 * A Serializable holder for one item's text fields and four string lists. The list setters append
 * rather than replace, so three calls to setPicList leave three entries. The list getters return
 * the lists held here, so changes made through them show in this object.
 */
package com.ss.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class ObsBuildingDto implements Serializable {
	private String id;
	private String type;
	private String name;
	private String BrochureType;
	private String content;
	private String goodNum;
	private String reviewNum;
	private String introPic;
	/**
	 * The lists start empty and no method here reassigns them.
	 */
	private ArrayList<String> picList=new ArrayList<String>();
	private ArrayList<String> desList=new ArrayList<String>();
	private ArrayList<String> videoListPic=new ArrayList<String>();
	private ArrayList<String> videoListUrl=new ArrayList<String>();
	
	private String errCode;//异常信息标志
	public ObsBuildingDto() {
		super();
	}
	
	public ObsBuildingDto(String id) {
		super();
		this.id = id;
	}
		
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getBrochureType() {
		return BrochureType;
	}

	public void setBrochureType(String brochureType) {
		BrochureType = brochureType;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}
	public String getReviewNum() {
		return reviewNum;
	}
	public void setReviewNum(String reviewNum) {
		this.reviewNum = reviewNum;
	}
	
	
	
	public String getintroPic() {
		return introPic;
	}

	public void setintroPic(String introPic) {
		this.introPic = introPic;
	}

	public ArrayList<String> getVideoListPic() {
		return videoListPic;
	}
	public void setVideoListPic(String videoListPic) {
		this.videoListPic.add(videoListPic) ;
	}
	public ArrayList<String> getVideoListUrl() {
		return videoListUrl;
	}
	public void setVideoListUrl(String videoListUrl) {
		this.videoListUrl.add(videoListUrl);
	}
	
    /**
     * Counts only videoListPic; videoListUrl is a separate list and has a different size if its
     * setter is called a different number of times.
     */
    public int getVideoListLength(){
    	return this.videoListPic.size();
    }
    public ArrayList<String> getPicList() {
        return this.picList;
    }
    public void setPicList(String pic) {
        this.picList.add(pic);
    }
    
	public ArrayList<String> getDesList() {
        return this.desList;
    }
      
    public void setDesList(String des) {
        this.desList.add(des);
    }
    
    /**
     * Counts picList only; desList is filled by its own setter and has no length method.
     */
    public int getPicListLength(){
    	return this.picList.size();
    }
    

    public String getErrCode() {
		return errCode;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
  
	/**
	 * Leaves out type, name and errCode.
	 */
	@Override
	public String toString() {
		return "ObsBuildingDto [id=" + id + ", BrochureType=" + BrochureType
				+ ", content=" + content + ", goodNum=" + goodNum
				+ ", reviewNum=" + reviewNum 
				+ ", introPic=" + introPic + ", picList=" + picList + ", desList=" + desList+
				", videoListPic=" + videoListPic+", videoListUrl="+videoListUrl+ "]";
	}
}
