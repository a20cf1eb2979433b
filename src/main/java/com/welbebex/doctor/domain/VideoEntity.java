package com.welbebex.doctor.domain;

/**
 * 视频信息实体
 * 
 */
public class VideoEntity {
	/**
	 * 视频ID(唯一)
	 */
	public int ID;
	/**
	 * 视频标题
	 */
	public String title;
	/**
	 * 视频时长
	 */
	public int duration;
	/**
	 * 视频大小
	 */
	public int size;
	/**
	 * 视频路径
	 */
	public String filePath;

}
