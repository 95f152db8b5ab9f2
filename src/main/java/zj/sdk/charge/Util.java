/*
 * File helpers plus the config parser. readFile loads an asset as UTF-8 text, and getfeeIdFromXml
 * strips a leading BOM and then SAX-parses the text, writing settings into ZJSDK's static fields
 * and billing points into FeeInterface.chargeTable. The handler keeps the current tag name, a
 * current ChargeInfo and a flag across callbacks: text inside an id element starts a new entry,
 * its child tags fill that entry through putValue, and the closing id tag stores it under its key.
 */
package zj.sdk.charge;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import zj.sdk.ZJSDK;

public class Util {

    /**
     * 判断一个文件是否为符号链接，依据canonical路径和绝对路径是否相同
     *
     * @param file 待判断的文件或目录
     * @return 是符号链接返回true，否则返回false
     */
    public static boolean isSymblic(File file) {
        // An IOException while resolving the canonical path is reported as false.
        try {
            boolean res = !file.getCanonicalPath().equals(file.getAbsolutePath());
            return res;
        }
        catch (IOException e) {
            return false;
        }
    }

    public static byte[] readWholeFile(String fileName) throws IOException {
            File f = new File(fileName);
            // The array is sized from File.length() before reading, so readFully throws
            // EOFException if the file is shorter, and a file over 2 GB overflows the int cast.
            int len = (int) f.length();
            InputStream is = new FileInputStream(fileName);
            byte[] b = new byte[len];
            new DataInputStream(is).readFully(b);
            is.close();
            return b;
    }


	/**
	 * Returns null after printing the stack trace if the asset is missing or a read fails.
	 */
	public static String readFile(Context context, String fileName) {
		InputStream inputstream = null;
		ByteArrayOutputStream baos = null;
		String result = null;
		
		try {
			inputstream = context.getAssets().open(fileName);
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int len = 0;
			// read returns -1 only at end of stream; each chunk of up to 512 bytes is appended as
			// it arrives.
			while ((len = inputstream.read(buf)) > -1) {
				baos.write(buf, 0, len);
			}
			result = new String(baos.toByteArray(), "utf-8"); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	public static void getfeeIdFromXml(Context context, String xmlStr)   {
        try {
        	String data = xmlStr.trim();
			// getBytes uses the default charset; input shorter than three bytes makes the index
			// check throw, and the outer catch prints it.
			byte[] ch = data.getBytes();
            int i = 0;
			// 去掉UTF-8 BOM头
			if(ch[0]==-17&&ch[1]==-69&&ch[2]==-65){
				i = 3;
				Log.v("Util","文件头有错误");
				// Copies every byte after the first three and decodes them again as UTF-8.
				byte bb[] = new byte[ch.length - 3];
				int j = 0;
	            while (i < ch.length) {
	                bb[j] = ch[i];
	                i++;
	                j++;
	            }
	            data = new String(bb,"utf-8");
			}
			Log.v("Util","Response.xml=" + data);
            if("".equals(data))return ;
            
            //放入Hashtable
            ContentHandler handler = new DefaultHandler() {  

                  String tagName;
                  private ChargeInfo info = null;  
                  boolean flag;
                 
                  @Override  
                  public void startDocument() throws SAXException { 
                	  
                      // Each parse starts with a fresh table, so entries from an earlier file are
                      // dropped.
                      FeeInterface.chargeTable = new Hashtable<String, ChargeInfo>();  
                      System.out.println("--------start----------");  
                  }  
              
                  @Override  
                  public void endDocument() throws SAXException {  
                      System.out.println("--------end----------");  
                  }  
  
                  @Override  
                  public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {  
                             this.tagName = localName;  
                        Log.w("flag", tagName); 
                             // Text is captured only between a start tag other than Inf and the
                             // next end tag, so whitespace after a closing tag is ignored.
                             if(tagName.equals("Inf")){
                               flag = false;
                             }else{
                               flag = true;
                             }
                  }  
  
                  @Override  
                  public void endElement(String uri, String localName, String qName) throws SAXException {  
                      // Closing any tag stops capture; closing id files the current entry, and a
                      // null key or entry throws out of the parse.
                      flag = false;
                      if(localName.equals("id")){  
                          FeeInterface.chargeTable.put(info.getKey(), info);  
                      }  
                  }  
  
                  @Override  
                  public void characters(char[] ch, int start,int length) throws SAXException {  
                      // Copies only this callback's slice of the shared buffer.
                      char[] cc = new char[length];  
                      for(int i = 0;i < length; ++i){ 
                           cc[i] = ch[i+start];  
                      }  
                      String value = String.valueOf(cc);  
                     	
		        	try {
		            	// The operator switches accept only exactly "0" or "1" and are read even
		            	// when capture is off; any other value leaves the flag unchanged.
		            	if(tagName.equals("Operators_lt") && value != null && (value.equals("0") || value.equals("1"))){
		            		ZJSDK.useLT = value.equals("1");
		            	}else if(tagName.equals("Operators_yd") && value != null && (value.equals("0") || value.equals("1"))){
		            		ZJSDK.useYD = value.equals("1");
		            	}else if(tagName.equals("Operators_dx") && value != null && (value.equals("0") || value.equals("1"))){
		            		ZJSDK.useDX = value.equals("1");
		            	}
					
                     if(flag)
                     {
                          System.out.println("###################" + value);
                    	  if(tagName.equals("APPID")){
	                    	  ZJSDK.APPID = value;
	                      }else if(tagName.equals("APPKEY")){
	                    	  ZJSDK.APPKEY = value;
	                      }else if(tagName.equals("dxcpid")){
	                    	  // Non-numeric text throws NumberFormatException, which the empty
	                    	  // catch swallows, leaving DX_CPID unchanged.
	                    	  ZJSDK.DX_CPID = Integer.parseInt(value);
	                      }else if(tagName.equals("lt_appid")){
		                	  ZJSDK.lt_appid = value;
		                  }else if(tagName.equals("lt_appid")){
		                	  ZJSDK.lt_appid = value;
		                  }else if(tagName.equals("lt_cpCode")){
		                	  ZJSDK.lt_cpCode = value;
		                  }else if(tagName.equals("lt_cpId")){
		                	  ZJSDK.lt_cpId = value;
		                  }else if(tagName.equals("lt_companyName")){
		                	  ZJSDK.lt_companyName = value;
		                  }else if(tagName.equals("lt_telphone")){
		                	  ZJSDK.lt_telphone = value;
		                  }else if(tagName.equals("lt_appName")){
		                	  ZJSDK.lt_appName = value;
		                  }else if(tagName.equals("lt_uid")){
		                	  ZJSDK.lt_uid = value;
		                  }else if(tagName.equals("id") ){  
	                          info = new ChargeInfo();  
	                      }else if(tagName.equals("xfeeId")){
	                      }else{ 
	                          // Remaining tags go to putValue, which ignores names it doesn't
	                          // know; if no id has appeared yet, info is null and the empty catch
	                          // swallows the exception.
	                          info.putValue(tagName, value);  
	                      }  
	                  }
			} catch (Exception e) {}

                  }  
              };  
              // A parse failure is caught below, leaving whatever the handler had stored before
              // the error.
              Xml.parse(data, handler);  
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
}
