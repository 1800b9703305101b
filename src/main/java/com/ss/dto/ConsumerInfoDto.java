/*
 * Holds one referral reward note for a community: the community name, the text and the reward, all
 * as strings. The id can be set but has no getter here.
 */
package com.ss.dto;

/**
 * 推荐奖励说明,按小区缓存(vnews_reward)。
 */
public class ConsumerInfoDto {
	private String id;
	private String communityname;//小区名称
	private String content;//内容
	private String reward;//奖励

	public void setId(String id) {
		this.id = id;
	}
	public String getCommunityname() {
		return communityname;
	}
	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReward() {
		return reward;
	}
	public void setReward(String reward) {
		this.reward = reward;
	}
}
