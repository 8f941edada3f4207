/*
 * Holds one promoter record: paging counts, text fields, a start and end time, plus private
 * status, tags, rewards and image URL.
 */
package com.lormebex.promoter.model;

import java.util.List;

public class PromoterRecord {
	public int pageIndex;
	public int total;
	public int count;
	public String title;
	public String description;
	public String remark;
	public int startTime;
	public int endTime;
	private int status;
	private List tags;
	private List rewards;
	private String imageUrl;
}
