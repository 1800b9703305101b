/*
 * Turns the JSON replies of one HTTP interface into the app's DTOs, lists and maps. Each method
 * passes the Task's parameters to HttpQuery.httpGetQuery with the same host and interface script,
 * parses the reply text with org.json, and copies fields by key or by fixed array position into
 * result objects. Most replies carry a "success" flag where "1" means success and "0" means
 * failure, and the failure reason sits under "errInfo", "errorInfo" or "errCode" depending on the
 * call. Exceptions are printed and swallowed, so callers must treat null, an empty map or a partly
 * filled DTO as failure. The class has no fields, so no call shares state with another.
 */
package com.ss.service;

import android.util.Log;

import com.ss.dto.CommonPhoneDto;
import com.ss.dto.KeHuTuiJianDto;
import com.ss.dto.MicEventDto;
import com.ss.dto.ObsBuildingDto;
import com.ss.dto.ObsBuildingListViewDto;
import com.ss.dto.ObsBuildingReviewDto;
import com.ss.dto.PayDto;
import com.ss.dto.ProNotificationContentDto;
import com.ss.dto.ProNotificationDto;
import com.ss.dto.ProgressDto;
import com.ss.dto.RoomDto;
import com.ss.dto.SortModel;
import com.ss.dto.TelDto;
import com.ss.dto.UserDto;
import com.ss.dto.VersionDto;
import com.ss.util.CharacterParser;
import com.ss.util.HttpQuery;
import com.ss.util.StringUtil;
import com.ss.view.ObsBuildingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataService {

	
	/**
	 * 获取最新软件版本
	 * @param task
	 * @return
	 */
	public static VersionDto getServerVerCode(Task task) {
		
			VersionDto dto=null;
			try {
				// The DTO is built only after all five keys have been read. A reply missing any of
				// version, updateContent, URL, releaseDate or forceUpdate therefore throws first,
				// and the method returns null rather than a partial VersionDto.
				String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
				JSONObject jo = new JSONObject(info);
				String version=jo.getString("version");
				String updateContent=jo.getString("updateContent");
				String URL=jo.getString("URL");
				String releaseDate=jo.getString("releaseDate");
				String forceUpdate=jo.getString("forceUpdate");
				dto=new VersionDto();
				dto.setVersion(version);
				dto.setUpdateContent(updateContent);
				dto.setURL(URL);
				dto.setReleaseDate(releaseDate);
				dto.setForceUpdate(forceUpdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dto;
	}
	
	
	/**
	 * 身份验证
	 * @param task
	 * @return
	 */
	public static UserDto setIdentifyNo(Task task){
		   UserDto dto=null;
		   try {
			   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			   JSONObject jo = new JSONObject(info);
			   String flag=jo.getString("success");
			  	// Flag "0" stores the text under "errorInfo" and flag "1" stores the text under
			  	// "info". Any other flag returns a UserDto with neither success nor message set.
			  	// This call and sendFeedback read "errorInfo", while regist and login read
			  	// "errInfo".
			  	dto=new UserDto();
			  	if ("0".equals(flag)){
			  		dto.setSuccess(flag);
			   		String  errorInfo=jo.getString("errorInfo");
			  		dto.setMessage(errorInfo);
			  		
			  	}else if ("1".equals(flag)){
			  		dto.setSuccess(flag);
			   		String info2=jo.getString("info");
			   		dto.setMessage(info2);
			  			
			  	}  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dto;
	}
	  
	    
		/**
		 * 手机注册
		 * @return
		 */
	   public static UserDto regist(Task task){
		   UserDto dto=null;
		   try {
			   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			   JSONObject jo = new JSONObject(info);
			   String flag=jo.getString("success");
			  	dto=new UserDto();
			  	// A success reply leaves the message unset, and only a "0" reply carries text,
			  	// read from "errInfo". If "errInfo" is missing, the read throws after setSuccess
			  	// has run, so the caller gets a UserDto flagged "0" with no message.
			  	if ("1".equals(flag))
			  		dto.setSuccess(flag);
			  	else if ("0".equals(flag)){
			  		dto.setSuccess(flag);
			   		String  errInfo=jo.getString("errInfo");
			  		dto.setMessage(errInfo);
			  			
			  	}  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dto;
	}
	     
	    
	   /**
	    * 获取协议内容
	    * @param task
	    * @return
	    */
	   public static UserDto getAgreement(Task task){
		   UserDto dto=null;
		 	
		   try {
			   String info=HttpQuery.httpGetQuery("api.example", "interface.php",task.getTaskParam());
			   JSONObject jo = new JSONObject(info);
               dto=new UserDto();
               // The whole agreement text travels in the message field. Because the DTO is created
               // before the read, a reply without "agreement" yields an empty UserDto, while an
               // unparseable reply yields null.
               String agreement=jo.getString("agreement");
               dto.setMessage(agreement);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dto;
   }
	   
	
	/**
	 * 登录
	 * @return
	 */
	     
	public static UserDto login(Task task){
		   UserDto dto=null;
		   try {
			   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			   JSONObject jo = new JSONObject(info);
			   String flag=jo.getString("success");
			  	dto=new UserDto();
			  	// On "1" the sessionId is the only value stored besides the flag. On "0" the
			  	// "errInfo" text becomes the message.
			  	if ("1".equals(flag)){
			  		dto.setSuccess(flag);
			   		String sessionId=jo.getString("sessionId");
			   		dto.setSessionId(sessionId);
			  			
			  	}else if ("0".equals(flag)){
			  		dto.setSuccess(flag);
			   		String errInfo=jo.getString("errInfo");
			  		dto.setMessage(errInfo);
			  	}  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dto;
	}
	  
public static List<RoomDto> getRoomList(Task task){
		
		List<RoomDto> list;
		// The query runs outside the try, so anything it throws reaches the caller. Only parsing
		// and field reads are caught, and those failures return null.
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());    
		try {
			JSONObject jo = new JSONObject(info);
			// jo.get throws when "estateList" is absent, and the cast throws when the value is not
			// an array. Both cases end in the catch and return null.
			JSONArray array = (JSONArray) jo.get("estateList");
			if (array != null) {
				list = new ArrayList<RoomDto>();
				for (int i=0;i<array.length();i++){

					// Each row is a positional array that must have at least nine entries (indexes
					// 0 to 8). A shorter row throws and discards the whole list. Positions 6 and 7
					// are latitude and longitude, and 8 is the weibo value.
					String id=array.getJSONArray(i).getString(0);
					String name=array.getJSONArray(i).getString(1);
					String introduction=array.getJSONArray(i).getString(2);
					String url=array.getJSONArray(i).getString(3);
					String type1=(array.getJSONArray(i).getString(4));
					String type2=(array.getJSONArray(i).getString(5));
					String latitude=array.getJSONArray(i).getString(6);
					String longitude=array.getJSONArray(i).getString(7);
					String weibo=array.getJSONArray(i).getString(8);
					RoomDto dto=new RoomDto();
					dto.setId(id);
					dto.setName(name);
					dto.setIntroduction(introduction);
					dto.setUrl(url);
					dto.setLongitude(longitude);
					dto.setLatitude(latitude);
					dto.setWeibo(weibo);
					list.add(dto);
				}
				
				return list;
			} else
				return null;
		} catch (Exception e) {    
			e.printStackTrace();   
		}
		return null;
		
	}
	
	
	
	
	
	
	
	/**
	 * 发送选取的小区信息
	 * @return
	 */
     public static String sendSelectedRoom(Task task){
		
		// The default "0" is also what comes back when the query or parse fails, so a failed call
		// looks the same to the caller as a server reply of "0".
		String success="0";
		try{
			String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());    
			JSONObject jo = new JSONObject(info);
			success=jo.getString("success");
		}catch(Exception e){
			e.printStackTrace();
		}
    	return success;
		
	}
     
	 
  /**
	 * 获取楼盘介绍
	 * @param task
	 * @return
	 */
   public static ObsBuildingDto getBrochure(Task task){
	   ObsBuildingDto dto=null;
	   try {
		   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
	   	   JSONObject jo = new JSONObject(info);
	   	   // Only a success value of exactly "1" fills the brochure. Any other value takes the
	   	   // error path and stores "errCode".
	   	   String success=jo.getString("success");
	   	   dto=new ObsBuildingDto();
	   	   if(success.equals("1")){
		  	   // All three arrays are fetched with getJSONArray before any field is set. A reply
		  	   // lacking headContent, picList or videoList therefore throws and returns an
		  	   // ObsBuildingDto with nothing set.
		  	   JSONArray headContentJSONArray=jo.getJSONArray("headContent");
		  	   JSONArray picListJSONArray=jo.getJSONArray("picList");
		  	   JSONArray videoListJSONArray=jo.getJSONArray("videoList");

		  	   // The brochure type is copied from the static ObsBuildingActivity.BTID at the time
		  	   // of the call and stored as a string; for example, a BTID of 3 becomes "3".
		  	   dto.setBrochureType(""+ObsBuildingActivity.BTID);
		  	   if(headContentJSONArray!=null){
		  		   // headContent is a flat array holding, in order, id, intro picture, content,
		  		   // good count and review count.
		  		   String id=headContentJSONArray.getString(0);
		  		   String intropic=headContentJSONArray.getString(1);
		  		   String content=headContentJSONArray.getString(2);
		  		   String goodnum=headContentJSONArray.getString(3);
		  		   String reviewNum=headContentJSONArray.getString(4);
		  		   dto.setId(id);
		  		   dto.setintroPic(intropic);
			    	// Two leading spaces are put before the content before it is stored; for
			    	// example, "Garden view" becomes "  Garden view".
			    	content="  " + content;
			    	dto.setContent(content);
        	        dto.setGoodNum(goodnum);
        	        dto.setReviewNum(reviewNum);
		  	   }

		      if(picListJSONArray!=null)
			  {
			    	// Each picList row is [picture, description]. The setters are called once per
			    	// row, in row order, so what the DTO keeps across several rows is decided by
			    	// setPicList and setDesList.
			    	for(int i=0;i<picListJSONArray.length();i++){
			    		String picList=picListJSONArray.getJSONArray(i).getString(0);
			    		String desList=picListJSONArray.getJSONArray(i).getString(1);
			    		dto.setPicList(picList);
			    		dto.setDesList(desList);

			    	 }
			  }

		      if(videoListJSONArray!=null)
			  {
			    	// Each videoList row is [preview picture, video URL] and is passed to the
			    	// setters row by row, the same way as picList.
			    	for(int i=0;i<videoListJSONArray.length();i++){
			    		String videoListPic=videoListJSONArray.getJSONArray(i).getString(0);
			    		String videoListUrl=videoListJSONArray.getJSONArray(i).getString(1);
			    		dto.setVideoListPic(videoListPic);
			    		dto.setVideoListUrl(videoListUrl);


			    	 }
			  }
		  }else {

               // On failure only errCode is stored. If errCode is missing, getString throws into
               // the catch and the caller receives an empty ObsBuildingDto.
               String errCode =jo.getString("errCode");
               if(errCode != null){
            	   dto.setErrCode(errCode);
             }

		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		return dto;
}


    /**
     * 发表评论
     * @param task
     * @return
     */
    public static String setComment(Task task) {
    	// Returns the raw success flag. It returns null when the query or parse fails or the reply
    	// has no "success".
    	String success = null;
 	   try {
 		   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
 	   	   JSONObject jo = new JSONObject(info);
 	   	   success=jo.getString("success");
 		} catch (Exception e) {
 			e.printStackTrace(); 
 		}
 	   return success;
    }


 /**
 * 赞一下
 * @param task
 * @return
 */
     public static  String  sendFavor(Task task){
   	   try {
   		   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
       	   JSONObject jo = new JSONObject(info);

       	   // The result comes from the "enjoy" key, not "success". It is returned as text, and any
       	   // failure returns null.
       	   String success=jo.getString("enjoy");
       	   if(success != null){
       		return success;

       	   }else
       	     return null;

    		} catch (Exception e) {
   			e.printStackTrace();
   		}
   		return null;

   }
     
     /**
      * 获取楼盘展厅信息
      * @param task
      * @return
      */
       	public static List<ObsBuildingListViewDto> getBrochureArea(Task task){
      	   // The list is created up front, so a reply with an empty brochureAreaList returns an
      	   // empty list, while any parse failure returns null instead.
      	   List<ObsBuildingListViewDto> dtoList=new ArrayList<ObsBuildingListViewDto>();
      	   try{
      		   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
      	   	   JSONObject jo = new JSONObject(info);
      	   	   JSONArray brochureAreaListJSONArray=jo.getJSONArray("brochureAreaList");

      	   	   if(brochureAreaListJSONArray!=null){
      			    	for(int i=0;i<brochureAreaListJSONArray.length();i++){

      			    		// Each row is [image URL, phone, address], passed in that order to the
      			    		// ObsBuildingListViewDto constructor.
      			    		String imgUrl=brochureAreaListJSONArray.getJSONArray(i).getString(0);
      			    		String phone=brochureAreaListJSONArray.getJSONArray(i).getString(1);
      			    		String address=brochureAreaListJSONArray.getJSONArray(i).getString(2);
      		    		   	ObsBuildingListViewDto dto=new ObsBuildingListViewDto(imgUrl,phone,address);
      		    		   	dtoList.add(dto);
      			    	 }
      			  }
      		}catch(Exception e){
      			e.printStackTrace();
      			return null;
      	          }
      	          return dtoList;

       }


	/**
	 * 获取楼盘评论
	 * @param task
	 * @return
	 */
	public static List<ObsBuildingReviewDto> getComment(Task task){
		// Follows the same contract as getBrochureArea: an empty list when there are no comments
		// and null on any failure. Rows are [name, percent, total].
		List<ObsBuildingReviewDto> dtoList=new ArrayList<ObsBuildingReviewDto>();
		try{
			String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			JSONObject jo = new JSONObject(info);
			JSONArray commentListJSONArray=jo.getJSONArray("commentList");

			if(commentListJSONArray!=null){
				for(int i=0;i<commentListJSONArray.length();i++){
					String name=commentListJSONArray.getJSONArray(i).getString(0);
					String percent=commentListJSONArray.getJSONArray(i).getString(1);
					String total=commentListJSONArray.getJSONArray(i).getString(2);
					ObsBuildingReviewDto dto=new ObsBuildingReviewDto(name,percent,total);
					dtoList.add(dto);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return dtoList;

	}

       /**
		 * 消息推送全部列表
		 * @param task
		 * @return
		 */
	public static Map<String, ArrayList> getNotificationAll(Task task){
		    Map<String, ArrayList> map=null;
		    // The query runs outside the try. A null reply leaves the map null, while any non-null
		    // reply yields a map, because the map is created before parsing starts; an unparseable
		    // reply gives an empty map.
		    String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		    try{
			    if(info!=null){

				    map = new HashMap<String, ArrayList>();
				    ArrayList<String> list=new ArrayList<String>();
			    	JSONObject jo = new JSONObject(info);
			    	// optJSONArray returns null instead of throwing when "notifyList" is missing
			    	// or not an array, and that null is what selects the error branch.
			    	JSONArray notifyListJSONArray=jo.optJSONArray("notifyList");

			    	if(notifyListJSONArray!=null){
			    		// The "key" list works as a status, with first element "1" when notifyList
			    		// was present and "0" otherwise. For example, {"notifyList":[]} gives key
			    		// ["1"] and an empty "list", and {"errCode":"5"} gives key ["0","5"].
			    		list.add("1");
			    		ArrayList<ProNotificationDto> list2=new ArrayList<ProNotificationDto>();
			    		map.put("key", list);
				    	for(int i=0;i<notifyListJSONArray.length();i++){
				    		ProNotificationDto dto=new ProNotificationDto();
				    		// Each row has six positional entries: id, title, date, emergency,
				    		// read and content.
				    		dto.setId(notifyListJSONArray.getJSONArray(i).getString(0));;
				    		dto.setTitle(notifyListJSONArray.getJSONArray(i).getString(1));
				    		dto.setDate(notifyListJSONArray.getJSONArray(i).getString(2));
				    		dto.setEmergency(notifyListJSONArray.getJSONArray(i).getString(3));
				    		dto.setRead(notifyListJSONArray.getJSONArray(i).getString(4));
				    		dto.setContent(notifyListJSONArray.getJSONArray(i).getString(5));
				    		list2.add(dto);
				    	 }
				    	map.put("list", list2);
			    	}else{
			    		 list.add("0");
				    	 // getString throws when errCode is missing, so that case ends in the
				    	 // catch with a map that has no "key" entry at all. An empty errCode
				    	 // leaves key as just ["0"].
				    	 String errCode =jo.getString("errCode");
				    	 if(!errCode.equals("")){
				    	  list.add(errCode);
				    	}
				    	 map.put("key", list);
				    }
			   }
			}catch(Exception e){
				e.printStackTrace();
		}
	  return map;


    }
	    /**
		 * 消息推送详情列表
		 * @param task
		 * @return
		 */
	public static ProNotificationContentDto getOneNotification(Task task){
		ProNotificationContentDto dto=null;

		try {
			String info_1=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			JSONObject jo_1 = new JSONObject(info_1);

			// Flag "1" fills the DTO from the flat notificationDetail array, with title, date,
			// image, URL, content and emergency at indexes 0 to 5. Flag "0" sets only the flag,
			// and any other value returns a DTO with nothing set.
			String flag=jo_1.getString("success");
			dto=new ProNotificationContentDto();
			if ("1".equals(flag))
			{
					JSONArray analysisVal =(JSONArray) jo_1.get("notificationDetail");
					 dto.setFlag(flag);
					 dto.setTitle(analysisVal.getString(0));
					 dto.setDate(analysisVal.getString(1));
					 dto.setImg(analysisVal.getString(2));
					 dto.setUrl(analysisVal.getString(3));
					 dto.setContent(analysisVal.getString(4));
					 dto.setEmergency(analysisVal.getString(5));

			}else if ("0".equals(flag)){
				  dto.setFlag(flag);
			}
   		} catch (Exception e) {
			e.printStackTrace();
		}
		return dto;

	}
	/**
	 * 获取交房进度
	 * @param task
	 * @return
	 */
	 public static Map<String, ArrayList> getProgress(Task task){
	    Map<String, ArrayList> map=null;
	    try {
	    	String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
	    	JSONObject jo = new JSONObject(info);

	    	String flag=jo.getString("success");
	    	ProgressDto dto=new ProgressDto();

	    	 // The map is created after parsing, so an unparseable reply returns null. A failure
	    	 // after this point returns whatever entries were already put.
	    	 map = new HashMap<String, ArrayList>();

	    	if ("1".equals(flag)) {

	    			//年份
	    			JSONArray arrayYear = (JSONArray) jo
	    					.get("year");
	    			// "year" is a list of key names. Each string in it is also a key in the reply
	    			// whose value holds that year's rows; for example,
	    			// {"year":["2013"],"2013":[[...]]}. The map gets "year" plus one entry per
	    			// year name.
	    			ArrayList<String> year = new ArrayList<String>();
	    			for (int i = 0; i < arrayYear.length(); i++) {
	    				year.add(arrayYear.getString(i));

	    			}
	    			map.put("year", year);
	    			// 明细内容
	    			for (int i = 0; i < year.size(); i++) {
	    				JSONArray arraykey = (JSONArray) jo.get(year
	    						.get(i));

	    				ArrayList<ProgressDto> list2=new ArrayList<ProgressDto>();
	    				  for(int j=0;j<arraykey.length();j++){
	    					  JSONArray  arrayobject=(JSONArray)arraykey.get(j);
	    					// Index 1 of each row holds the date, from which StringUtil derives
	    					// the year and month fields. Index 2 is the detail. The first
	    					// constructor argument is null and the last is fixed at "0". Index 0
	    					// of the row is not read.
	    					ProgressDto dto2 = new ProgressDto(null, StringUtil.getYear(arrayobject.getString(1)), StringUtil.getMonth(arrayobject.getString(1)), arrayobject.getString(1), arrayobject.getString(2), "0");
	    					list2.add(dto2);
	    				}
	    				  map.put(year.get(i), list2);
	    			}
	    			ArrayList<String> logo=new ArrayList<String>();
	    			// The "logo" value must be a JSON string. A number or other type fails the
	    			// cast and drops into the catch, so the map is returned without a "logo"
	    			// entry.
	    			String logo01 = (String) jo.get("logo");
	    			logo.add(logo01);
	    			map.put("logo", logo);
                   return map;
	    	}else if (("0").equals(flag))
	    	{
	    		        ArrayList<String> list=new ArrayList<String>();
	    		    	// On failure the map carries "errCode" as a one-element list. A flag other
	    		    	// than "1" or "0" returns an empty map.
	    		    	String erroInfo=jo.getString("errCode");
	    		    	  if(erroInfo != null){
	    		    		  list.add(erroInfo);
	    		    		  map.put("errCode", list);
	   		    	    return map;
	    		    	}

	    	}

		} catch (Exception e) {
			    e.printStackTrace();
		}
		return map;
	}

     /**
	 * 获取支付基数
	 * @param task
	 * @return
	 */
	public static PayDto getPaymentBase(Task task){
		// The query runs outside the try, so its exceptions reach the caller. Parse failures
		// return null, and later failures return the partly filled PayDto.
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		PayDto dto = null;
		try {
			JSONObject jo = new JSONObject(info);
			String flag=jo.getString("success");
			dto=new PayDto();
			if(flag.equals("1"))
			{
				//房间
				JSONArray roomDetail = (JSONArray) jo.get("roomDetail");

				//税费明细
				JSONArray taxDetail = (JSONArray) jo.get("taxDetail");
				// roomDetail must hold ten entries, copied in order into RoomName, RoomStyle,
				// Area, DelDate, Advisor, Price, DelPrice, ContractPrice, FirstPay and Loan.
				// taxDetail must hold four, copied into Tax, RepairPay, RegisterPay and Other.
				if(roomDetail!=null&&taxDetail!=null)
				{
					dto.setRoomName(roomDetail.getString(0));
					dto.setRoomStyle(roomDetail.getString(1));
					dto.setArea(roomDetail.getString(2));
					dto.setDelDate(roomDetail.getString(3));
					dto.setAdvisor(roomDetail.getString(4));
					dto.setPrice(roomDetail.getString(5));
					dto.setDelPrice(roomDetail.getString(6));
					dto.setContractPrice(roomDetail.getString(7));
					dto.setFirstPay(roomDetail.getString(8));
					dto.setLoan(roomDetail.getString(9));

					dto.setTax(taxDetail.getString(0));
					dto.setRepairPay(taxDetail.getString(1));
					dto.setRegisterPay(taxDetail.getString(2));
					dto.setOther(taxDetail.getString(3));
				}

			}else{
				// Any flag other than "1" marks the DTO with ErroInfo "0" before errCode is read.
				// Even a reply lacking errCode therefore returns a DTO flagged as failed.
				dto.setErroInfo("0");
				String errCode=jo.getString("errCode");
				if(errCode != null){
					dto.setErroCode(errCode);
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * 获取缴费进度
	 * @param task
	 * @return
	 */
	public static Map<String, ArrayList> getFeeProgress(Task task){
		JSONObject jo = null;
		Map<String, ArrayList> data=null;
		try {
			String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			jo = new JSONObject(info);
			String flag=jo.getString("success");
			ProgressDto erroInfo=new ProgressDto();
			// Uses the same year-keyed layout as getProgress, but the map is created only for "1"
			// or "0". Any other flag, or a failure before the map exists, returns null.
			if ("1".equals(flag)) {

				 data=new HashMap<String, ArrayList>();

				//年份
				JSONArray arrayYear = (JSONArray) jo
						.get("year");
				ArrayList<String> year = new ArrayList<String>();
				for (int i = 0; i < arrayYear.length(); i++) {
					year.add(arrayYear.getString(i));

				}
				data.put("year", year);
				// 明细内容
				for (int i = 0; i < year.size(); i++) {
					JSONArray arraykey = (JSONArray) jo.get(year
							.get(i));
					ArrayList<ProgressDto> date = new ArrayList<ProgressDto>();
					for (int j = 0; j < arraykey.length(); j++) {
						JSONArray contents = (JSONArray) arraykey.get(j);
						ProgressDto dto1 = new ProgressDto();
						dto1.setYear(StringUtil.getYear(contents.getString(1)));
						dto1.setMonth(StringUtil.getMonth(contents.getString(1)));
						dto1.setDate(contents.getString(1));
						// The detail joins row entries 2 and 3 with a colon. For example, the row
						// ["x","d","Deed","Paid","1"] gives detail "Deed:Paid" and isFinal "1".
						dto1.setDetail(contents.getString(2)+":"+contents.getString(3));
						dto1.setIsFinal(contents.getString(4));
						date.add(dto1);
					}
					data.put(year.get(i), date);
				}
		    } else if("0".equals(flag)){
				data=new HashMap<String, ArrayList>();
				// A "0" reply yields a map whose only entry, "erroInfo", holds one ProgressDto
				// with ErroInfo "0". No error code is read.
				erroInfo.setErroInfo("0");
				ArrayList<ProgressDto> dto4 = new ArrayList<ProgressDto>();
				dto4.add(erroInfo);
				data.put("erroInfo", dto4);

		    }
            }catch (Exception e) {
				e.printStackTrace();
			}
		   return  data;
	}







	/**
	 * 获取微活动--正在进行的
	 * @param task
	 * @return
	 */
	public static Map<String, ArrayList> getMicEventNow(Task task) {
		Map<String, ArrayList> map=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		// The raw reply is written to the error log before parsing.
		Log.e("微活动info",info);
		try {
			JSONObject jo = new JSONObject(info);
			String flag=jo.getString("success");
			map=new HashMap<String, ArrayList>();
			// On "1" the events go under "key". Any other flag puts a one-element list under
			// "errCode". A missing eventList makes get throw, leaving the map empty.
			if(flag.equals("1")){
				JSONArray analysisVal =(JSONArray) jo.get("eventList");
				if(analysisVal!=null){
					ArrayList<MicEventDto> list=new ArrayList<MicEventDto>();
					for (int i = 0; i < analysisVal.length(); i++) {
						JSONArray Obj = (JSONArray) analysisVal
								.get(i);
						MicEventDto dto2=new MicEventDto();
						// Each row needs nine entries: id, logo, title, begin time, end time,
						// address, detail, intrest and join.
						dto2.setId(Obj.getString(0));

						dto2.setLogo(Obj.getString(1));
						dto2.setTitle(Obj.getString(2));
						dto2.setBeginTime(Obj.getString(3));
						dto2.setEndTime(Obj.getString(4));
						dto2.setAddress(Obj.getString(5));
						dto2.setDetail(Obj.getString(6));
						dto2.setIntrest(Obj.getString(7));
						dto2.setJoin(Obj.getString(8));

						list.add(dto2);

					}
					map.put("key", list);
				}
			}else {
				ArrayList<String> str=new ArrayList<String>();
				 String erroInfo=jo.getString("errCode");
				 str.add(erroInfo);
				 map.put("errCode", str);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取微活动详情--正在进行的
	 * @param task
	 * @return
	 */
	public static MicEventDto getEventNowDetail(Task task) {
		MicEventDto dto=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());

		try {
			JSONObject jo = new JSONObject(info);
			// eventDetail is a flat array of eight entries in the same order as an eventList row,
			// minus the id. No success flag is checked here.
			JSONArray analysisVal =(JSONArray) jo.get("eventDetail");
			if(analysisVal!=null){
				ArrayList<MicEventDto> list=new ArrayList<MicEventDto>();
				dto=new MicEventDto();
				dto.setLogo(analysisVal.getString(0));
				dto.setTitle(analysisVal.getString(1));
				dto.setBeginTime(analysisVal.getString(2));
				dto.setEndTime(analysisVal.getString(3));
				dto.setAddress(analysisVal.getString(4));
				dto.setDetail(analysisVal.getString(5));
				dto.setIntrest(analysisVal.getString(6));
				dto.setJoin(analysisVal.getString(7));
			}
			JSONArray arraypicList =(JSONArray) jo.get("picList");
			if(arraypicList!=null){
				// get(0) throws on an empty picList, so an event without pictures ends in the
				// catch and returns the DTO without image URLs.
				JSONArray arrarPic=(JSONArray)arraypicList.get(0);
				// The array holds one URL per picList row, taken from index 0. For example,
				// [["a.jpg"],["b.jpg"]] gives {"a.jpg","b.jpg"}.
				String[] imgUrls=new String[arraypicList.length()];
				for (int i = 0; i < imgUrls.length; i++) {
					JSONArray Obj = (JSONArray) arraypicList
							.get(i);
					imgUrls[i] = Obj.getString(0);
				}
				dto.setImgUrls(imgUrls);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return dto;
	}
	/**
	 * 点击感兴趣事件
	 */
	public static String sendMicEventInterest(Task task) {
		String errInfo=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		Log.e("感兴趣info:",info);
		try {
			JSONObject jo = new JSONObject(info);
			// Returns "" on success and the server's errInfo text otherwise, so callers test for
			// the empty string. Null means the query or parse failed or errInfo was missing.
			String states = jo.getString("success");
			if(states.equals("1")){
				errInfo="";
			}else{
				errInfo = jo.getString("errInfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errInfo;
	}
	/**
	 * 点击参与活动
	 */
	public static String sendMicEventJoin(Task task) {
		String errInfo=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		try {
			JSONObject jo = new JSONObject(info);
			// Follows the same contract as sendMicEventInterest: "" for success, the errInfo text
			// for a refusal, and null for failure.
			String states = jo.getString("success");
			if(states.equals("1")){
				errInfo="";
			}else{
				errInfo = jo.getString("errInfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errInfo;
	}

	/**
	 * 获取微活动--已经结束
	 * @param task
	 * @return
	 */
	public static Map<String, ArrayList> getMicEventPast(Task task) {
		Map<String, ArrayList> map=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());

		try {
			JSONObject jo = new JSONObject(info);
			// No success flag is checked. Null means the reply failed before eventList was read,
			// while a bad row leaves a map without "key". Rows have seven entries: id, logo,
			// title, pub time, address, intrest and join.
			JSONArray analysisVal =(JSONArray) jo.get("eventList");
			if(analysisVal!=null){
				map=new HashMap<String, ArrayList>();
				ArrayList<MicEventDto> list=new ArrayList<MicEventDto>();

				for (int i = 0; i < analysisVal.length(); i++) {
					JSONArray Obj = (JSONArray) analysisVal
							.get(i);
					MicEventDto dto2=new MicEventDto();
					dto2.setId(Obj.getString(0));
					dto2.setLogo(Obj.getString(1));
					dto2.setTitle(Obj.getString(2));
					dto2.setPubTime(Obj.getString(3));
					dto2.setAddress(Obj.getString(4));
					dto2.setIntrest(Obj.getString(5));
					dto2.setJoin(Obj.getString(6));
					list.add(dto2);
				}
				map.put("key", list);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取微活动详情--已经结束
	 * @param task
	 * @return
	 */
	public static MicEventDto getEventPastDetail(Task task) {
		MicEventDto dto=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());

		try {
			JSONObject jo = new JSONObject(info);
			// eventDetail here has five entries: logo, title, pub time, address and detail.
			// Pictures are read the same way as in getEventNowDetail.
			JSONArray analysisVal =(JSONArray) jo.get("eventDetail");
			if(analysisVal!=null){
				ArrayList<MicEventDto> list=new ArrayList<MicEventDto>();
				dto=new MicEventDto();
				dto.setLogo(analysisVal.getString(0));
				dto.setTitle(analysisVal.getString(1));
				dto.setPubTime(analysisVal.getString(2));
				dto.setAddress(analysisVal.getString(3));
				dto.setDetail(analysisVal.getString(4));
			}
			JSONArray arraypicList =(JSONArray) jo.get("picList");
			if(arraypicList!=null){
				JSONArray arrarPic=(JSONArray)arraypicList.get(0);
				String[] imgUrls=new String[arraypicList.length()];
				for (int i = 0; i < imgUrls.length; i++) {
					JSONArray Obj = (JSONArray) arraypicList
							.get(i);
					imgUrls[i] = Obj.getString(0);
				}
				dto.setImgUrls(imgUrls);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * 获取推荐奖励
	 * @param task
	 * @return
	 */
	public static Map<String, String> getRecommendAward(Task task) {
		Map<String, String> map=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		JSONObject jo = null;
		try {
			jo = new JSONObject(info);
			String success = jo.getString("success");

			// The map is created before the flag is tested. Only an unparseable reply returns
			// null, and a reply missing content, award or errCode returns an empty map, because
			// each put happens after its reads.
			map = new HashMap<String, String>();
			if(success.equals("1")){
				String content=jo.getString("content");
				String award=jo.getString("award");
				map.put("content", content);
				map.put("award", award);

			}else {
					String  errCode=jo.getString("errCode");
				    if(errCode != null)
				    map.put("errCode", errCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 发送被推荐人信息
	 * @param task
	 * @return
	 */
	public static String sendReferedInformation(Task task) {
		String result = null;
		JSONObject jo = null;
		try {
			String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
			jo = new JSONObject(info);
			String success = jo.getString("success");
			// The result is the flag itself unless it is "0", in which case the errInfo text
			// replaces it. For example, {"success":"0","errInfo":"Duplicate phone"} returns
			// "Duplicate phone", and {"success":"1"} returns "1".
			result = success;
			if(success.equals("0")){
				result = jo.getString("errInfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取被推荐人信息
	 * @param task
	 * @return
	 */
	public static Map<String, ArrayList> getReferedInformation(Task task) {
		Map<String, ArrayList> map=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());

		try {
			// The map exists before parsing, so any failure returns an empty or partial map rather
			// than null.
			map=new HashMap<String, ArrayList>();
			JSONObject jo = new JSONObject(info);
			String successFlag=jo.getString("success");
			// recommendList is fetched before the flag is stored, so a reply without it returns an
			// empty map even when success is "1".
			JSONArray analysisVal =(JSONArray) jo.get("recommendList");
			ArrayList<String> data=new ArrayList<String>();
			// "success" holds a one-element list: "1" for success and "0" for any other flag
			// value.
			if(successFlag.equals("1"))
			{
				data.add("1");
				map.put("success", data);
			}else{
				data.add("0");
				map.put("success", data);
			}
			if(analysisVal!=null){
				ArrayList<KeHuTuiJianDto> list=new ArrayList<KeHuTuiJianDto>();
				for (int i = 0; i < analysisVal.length(); i++) {
					JSONArray Obj = (JSONArray) analysisVal
							.get(i);
					KeHuTuiJianDto dto1=new KeHuTuiJianDto();
					// Each recommendList row has five entries: id, name, phone, time and
					// isConfirm.
					dto1.setId(Obj.getString(0));
					dto1.setName(Obj.getString(1));
					dto1.setPhone(Obj.getString(2));
					dto1.setTime(Obj.getString(3));
					dto1.setIsConfirm(Obj.getString(4));
					list.add(dto1);
				}
				map.put("key", list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取优惠商家(新)
	 * @param task
	 * @return
	 */
	public static Map<String, ArrayList> getShopListNew(Task task) {
		Map<String, ArrayList> map=null;
		String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
		JSONObject jo = null;
		try {
			jo = new JSONObject(info);
			// typeList names the categories, and each name is also a reply key holding that
			// category's shops. For example,
			// {"typeList":["food"],"food":[["7","Cafe","c.png","2"]]} gives key ["food"] and
			// "food" mapped to one CommonPhoneDto.
			JSONArray array1 = (JSONArray) jo.get("typeList");
			if(array1!=null){
				map=new HashMap<String, ArrayList>();

				ArrayList<String> type=new ArrayList<String>();
				ArrayList<CommonPhoneDto> cList=null;
				for (int i=0;i<array1.length();i++){
					type.add(array1.getString(i));

				}
				map.put("key",type);

				for(int i=0;i<type.size();i++){

					cList=new ArrayList<CommonPhoneDto>();
					// A category named in typeList but absent from the reply throws here, and the
					// returned map keeps only the categories read before it.
					JSONArray array2 = (JSONArray) jo.get(type.get(i));
					for(int j=0;j<array2.length();j++){
						CommonPhoneDto dto=new CommonPhoneDto();
						// Shop rows are [id, name, logo, level], and the logo goes into the img
						// field.
						String id=array2.getJSONArray(j).getString(0);
						String name=array2.getJSONArray(j).getString(1);
						String logo=array2.getJSONArray(j).getString(2);
						String level=array2.getJSONArray(j).getString(3);
						dto.setId(id);
						dto.setName(name);
						dto.setImg(logo);
						dto.setLevel(level);
						cList.add(dto);
					}
					map.put(type.get(i), cList);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	   
		      
		       /**
				 * 资讯--各区热线信息
				 * @param task
				 * @return
				 */
		      public static Map<String, ArrayList> getTeleInfoList(Task task) {
		    	  // Only a success reply returns a map, holding "list". Every other outcome,
		    	  // including a failure reply, reaches the final return of null.
		    	  List<TelDto> dtoList=new ArrayList<TelDto>();
				  try {					
					    String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
					    JSONObject jo = new JSONObject(info);
					    Map<String, ArrayList> data=new HashMap<String, ArrayList>();
					    String success=jo.getString("success");
					    if(success.equals("1")){
					    	JSONArray teleInfoListJSONArray=jo.getJSONArray("teleInfoList");   
					    	 if(teleInfoListJSONArray!=null){
						 			    for(int i=0;i<teleInfoListJSONArray.length();i++){

						 				// Each row passes its first three entries to the TelDto
						 				// constructor in order.
						 				TelDto dto=new TelDto(teleInfoListJSONArray.getJSONArray(i).getString(0),teleInfoListJSONArray.getJSONArray(i).getString(1),teleInfoListJSONArray.getJSONArray(i).getString(2));
						 				dtoList.add(dto);
						 			    }
					        }	
					    	 // The cast holds because dtoList was created as an ArrayList.
					    	 data.put("list", (ArrayList<TelDto>) dtoList);
					    	 return data;
					    }else {
					    	ArrayList<String> list=new ArrayList<String>();
							String errCode =jo.getString("errCode");
							if(errCode != null){
							list.add(errCode);
						}
						 data.put("errCode", list);
					    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				      return null;
		       }
		       
		  
		     /**
			 * 注销
			 * @return
			 */
		    
			public static UserDto logout(Task task){
				UserDto dto=null;
				 try {
					   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
					   // The raw reply is logged, and only the success flag is kept, whatever its
					   // value.
					   Log.e("info+",info);
					   JSONObject jo = new JSONObject(info);
					   String flag=jo.getString("success");
					   dto=new UserDto();
					   dto.setSuccess(flag);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dto;
				
			}
			
			/**
			 * 意见反馈
			 * @return
			 */
			public static UserDto sendFeedback(Task task){
				UserDto dto=null;
				try {
					   String info=HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
					   JSONObject jo = new JSONObject(info);
					   String flag=jo.getString("success");
					   dto=new UserDto();
					   // Failure text comes from "errorInfo", as in setIdentifyNo, and a "1" reply
					   // carries no message.
					   if ("1".equals(flag))
						  	dto.setSuccess(flag);
					   else if ("0".equals(flag)){
					  		dto.setSuccess(flag);
					  		String  errorInfo=jo.getString("errorInfo");
					  		dto.setMessage(errorInfo);
					  	}
				} catch (Exception e) {
					e.printStackTrace();
				}
			return dto;
			}

	      /**
		 * 获取消息总数
		 * @param task
		 * @return
		 */
    public static Map<String, String> getUnreadCount(Task task) {
    	Map<String, String> map=null;
    	try{
    	         String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
    	         JSONObject jo = new JSONObject(info);
    	         String success=jo.getString("success");
    			// The result holds one entry: "unreadCount" on success or "errCode" otherwise. If
    			// that key is missing, the map ends up empty, and a failed query or parse returns
    			// null.
    			if(success.equals("1")){
    				map=new HashMap<String, String>();
        			String unreadCount=jo.getString("unreadCount");
        			map.put("unreadCount", unreadCount);
        		}else {
        			 map=new HashMap<String, String>();
        			String  errCode=jo.getString("errCode");
        			map.put("errCode", errCode);
        		}
       	   }catch(Exception e){
    		e.printStackTrace();
    	  }
  	  return map;
    }

	       
	    /**
		 * 获取所有城市列表
		 * @return
		 */
	   public static SortModel getAllCity(Task task){

			ArrayList<ArrayList<SortModel>> listCity=new ArrayList<ArrayList<SortModel>>();
			// The SortModel is created first and is the value returned on every path, so a failure
			// yields one without city sets.
			SortModel cd=new SortModel();
		        try { 
			 String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
             JSONObject jo = new JSONObject(info); 
			 Set<String> setCN = new HashSet<String>();
		     Set<String> setAB = new HashSet<String>();
			 Map<String,String> mapDist = new HashMap<String, String>();
			 
			 String success=jo.getString("success");
			 String eN = "";
			 if(success.equals("1")){
				 // cityList is read only under the keys listed in CharacterParser.letters. Any other key
				 // in the reply is ignored.
				 String[] array=CharacterParser.letters;
				 JSONObject temp = jo.getJSONObject("cityList");
				 for(int i = 0;i< array.length;i++) {
					 // Letters that have no entry in cityList come back from optString as an empty
					 // string and are skipped.
					 if(!(temp.optString(array[i])=="")) {
						 JSONArray cities = temp.getJSONArray(array[i]) ;
						 eN+=array[i]+",";
						 // seteN receives the full letters array each time a letter matches, not
						 // only the letters found in the reply.
						 cd.seteN(array);
							 for(int j = 0;j<cities.length();j++){
								 JSONArray a = cities.getJSONArray(j);
								 for(int k = 0;k<a.length();k++){
									  
									 // Index 0 of each city row goes to setCN and index 2 to
									 // setAB. The sets drop duplicates, so two rows with the same
									 // value give one entry. Index 1 is not read.
									 setCN.add(a.getString(0));
									 setAB.add(a.getString(2));
									 
								 }

							 }
					 }
				 }
				 // The sets are attached only on success, after every letter has been scanned.
				 cd.setSetAB(setAB);
				 cd.setSetCN(setCN);

	     	}
  
		 }catch(Exception e){
		  e.printStackTrace();

		  }
		  return cd;
	}

	    /**
		 * 获取所有小区
		 * @return
		 */
	    public static Map<String, ArrayList>  getEstateList(Task task){

	    	Map<String, ArrayList> map=null;
	    	List<RoomDto> dtoList=new ArrayList<RoomDto>();
				SortModel cd=new SortModel();
				try {
				    String info = HttpQuery.httpGetQuery("api.example", "interface.php", task.getTaskParam());
					JSONObject jo = new JSONObject(info);
					// The map is created after parsing, so an unparseable reply returns null, and
					// a flag other than "1" returns an empty map.
					map=new HashMap<String, ArrayList>();
					String success=jo.getString("success");
	            	if(success.equals("1")){
							JSONArray temp = jo.getJSONArray("estateList");
							for(int i = 0;i<temp.length();i++) {
								RoomDto dto=new RoomDto();
								// estateList rows here have ten entries, in a different layout
								// from getRoomList: id, name, introduction, URL, latitude,
								// longitude, weibo, area, developers, and a nested array at index
								// 9 that is stored as it is.
								String id=temp.getJSONArray(i).getString(0);
								String name=temp.getJSONArray(i).getString(1);
								String introduction=temp.getJSONArray(i).getString(2);
								String url=temp.getJSONArray(i).getString(3);
								String latitude=temp.getJSONArray(i).getString(4);
								String longitude=temp.getJSONArray(i).getString(5);
								String weibo=temp.getJSONArray(i).getString(6);
								dto.setArea(temp.getJSONArray(i).getString(7));
								dto.setDevelopers(temp.getJSONArray(i).getString(8));
								JSONArray array=temp.getJSONArray(i).getJSONArray(9);
								dto.setId(id);
								dto.setName(name);
								dto.setIntroduction(introduction);
								dto.setUrl(url);
								dto.setLongitude(longitude);
								dto.setLatitude(latitude);
								dto.setWeibo(weibo);
								dto.setArray(array);
								dtoList.add(dto);
	
							}
							// The list is put under "areaList" only after every row is parsed, so
							// one bad row leaves the map empty.
							map.put("areaList", (ArrayList<RoomDto>) dtoList);
	            	}
					}catch(Exception e){
					e.printStackTrace();
				}
			return map;
		}

	}
