/*
 * Builds an upload payload: each of four constructors opens a byte stream from a different source
 * (content URI, File, raw resource ID or path string), copies it in 1024-byte chunks into an
 * in-memory buffer, and stores the whole content Base64-encoded in basr64str beside userID and
 * filename. The four bodies are otherwise identical, so any change to reading or encoding has to
 * be made in all four. A failure is printed and rethrown, so construction either ends with the
 * encoded string set or throws. The whole content is held in memory twice, once raw and once
 * encoded.
 */
package com.fenreto.iyao.entity;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 读取文件内容并以 Base64 字符串形式保存，用于上传
 */
public class UpLoadFileBean {
	public String userID;
	public String filename;
	/**
	 * Base64 of the complete content with DEFAULT flags, which wrap output with newlines every 76
	 * characters; a 3000-byte file gives 4000 characters plus line breaks.
	 */
	public String basr64str;
	/**
	 * Leaves all three fields null for callers that assign them directly.
	 */
	public UpLoadFileBean(){
		
	}
	/**
	 * Opens the URI through the context's ContentResolver, so any scheme the resolver accepts can
	 * be read.
	 */
	public UpLoadFileBean(String uID, String fName, Uri uri, Context context) throws Exception{
		this.userID = uID;
		this.filename = fName;
		 ByteArrayOutputStream buffer = null;
		 BufferedInputStream inputStream = null;
		 try {
			
			 byte[] temp = new byte[1024];
			 buffer = new ByteArrayOutputStream();
			 inputStream = new BufferedInputStream(context.getContentResolver().openInputStream(uri)); 
			 int length = -1;
			 // read returns how many bytes it filled, or -1 at the end, and only temp[0..length)
			 // is written, so leftover bytes from an earlier read never leak in; a 2500-byte
			 // stream may arrive as 1024, 1024 and 452.
			 while ( (length = inputStream.read(temp)) != -1 ) {
				buffer.write(temp, 0, length);
			 }
			 this.basr64str = android.util.Base64.encodeToString(buffer.toByteArray(), android.util.Base64.DEFAULT);
		 } catch (Exception e) {
			 e.printStackTrace();
			 // Rethrowing makes the constructor fail, so no half-filled bean with a null basr64str
			 // reaches the caller.
			 throw e;
		 } finally {
			 // Null checks are needed because opening the source can throw before inputStream is
			 // assigned; close errors are swallowed so they cannot replace the exception already
			 // being rethrown.
			 if(buffer != null){
				 try {
					 buffer.close();
				 } catch (Exception e) {}
			 }
			 if(inputStream != null){
				 try {
					 inputStream.close();
				 } catch (Exception e) {}
			 }
		 }
	}
	
	public UpLoadFileBean(String uID, String fName, File file)throws Exception{
		this.userID = uID;
		this.filename = fName;
		 ByteArrayOutputStream buffer = null;
		 BufferedInputStream inputStream = null;
		 try {
			
			 byte[] temp = new byte[1024];
			 buffer = new ByteArrayOutputStream();
			 inputStream = new BufferedInputStream(new FileInputStream(file));
			 
			 int length = -1;
			 while ( (length = inputStream.read(temp)) != -1 ) {
				 buffer.write(temp, 0, length);
			 }
			 this.basr64str = android.util.Base64.encodeToString(buffer.toByteArray(), android.util.Base64.DEFAULT);
		 } catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		 } finally {
			 if(buffer != null){
				 try {
					 buffer.close();
				 } catch (Exception e) {}
			 }
			 if(inputStream != null){
				 try {
					 inputStream.close();
				 } catch (Exception e) {}
			 }
		 }
	}
	
	public UpLoadFileBean(String uID, String fName, int resID, Context context)throws Exception{
		this.userID = uID;
		this.filename = fName;
		 ByteArrayOutputStream buffer = null;
		 BufferedInputStream inputStream = null;
		 try {
			
			 byte[] temp = new byte[1024];
			 buffer = new ByteArrayOutputStream();
			 // An unknown resource ID throws here and goes through the same print-and-rethrow
			 // path.
			 inputStream = new BufferedInputStream(context.getResources().openRawResource(resID));
			 
			 int length = -1;
			 while ( (length = inputStream.read(temp)) != -1 ) {
				 buffer.write(temp, 0, length);
			 }
			 this.basr64str = android.util.Base64.encodeToString(buffer.toByteArray(), android.util.Base64.DEFAULT);
		 } catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		 } finally {
			 if(buffer != null){
				 try {
					 buffer.close();
				 } catch (Exception e) {}
			 }
			 if(inputStream != null){
				 try {
					 inputStream.close();
				 } catch (Exception e) {}
			 }
		 }
	}
	
	public UpLoadFileBean(String uID, String fName, String filepathName)throws Exception{
		this.userID = uID;
		this.filename = fName;
		 ByteArrayOutputStream buffer = null;
		 BufferedInputStream inputStream = null;
		 try {
			
			 byte[] temp = new byte[1024];
			 buffer = new ByteArrayOutputStream();
			 inputStream = new BufferedInputStream(new FileInputStream(filepathName));
			 
			 int length = -1;
			 while ( (length = inputStream.read(temp)) != -1 ) {
				 buffer.write(temp, 0, length);
			 }
			 this.basr64str = android.util.Base64.encodeToString(buffer.toByteArray(), android.util.Base64.DEFAULT);
		 } catch (Exception e) {
			 e.printStackTrace();
			 throw e;
		 } finally {
			 if(buffer != null){
				 try {
					 buffer.close();
				 } catch (Exception e) {}
			 }
			 if(inputStream != null){
				 try {
					 inputStream.close();
				 } catch (Exception e) {}
			 }
		 }
	}
}
