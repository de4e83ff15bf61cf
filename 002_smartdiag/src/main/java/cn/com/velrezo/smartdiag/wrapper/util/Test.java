/*
 * main writes suitableversion.xml into this class's package directory using SaxDemo.
 * compareWebVesionMany splits three dotted version strings into integer lists and checks,
 * inclusive of both bounds, that the first lies between the other two by calling comareArray
 * twice. comareArray pads the shorter sequence with zeros and compares element by element from the
 * left, so the first differing element decides and equal versions count as true.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

public class  Test {

	public static void main(String[] args) {

		//创建并生成其xml文件
		SaxDemo saxDemo = new SaxDemo();
		String xmlPath = null;
		try {
			// getResource("") gives this class's package directory as a URL path; decoding turns
			// escapes such as %20 back into characters so the file path can be opened.
			xmlPath = URLDecoder.decode(Test.class.getResource("").getPath(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		saxDemo.createXml(xmlPath + "suitableversion.xml");
		
	}
	
	/**
	 * 判断版本号 webservice 是否处于最小版本与最大版本之间（含边界）
	 */
	public static boolean compareWebVesionMany(String webservice, String suitableWebserviceMin, String suitableWebserviceMax) {
		
		boolean flag = false;
		
		String[] versionArray = suitableWebserviceMin.split("\\.");// 注意此处为正则匹配，不能用"."；
		ArrayList<Integer> suiMinList = new ArrayList<Integer>();
		for (int i = 0; i < versionArray.length; i++) {
			// Integer.valueOf throws NumberFormatException for a part that is not a plain integer,
			// such as 3a.
			suiMinList.add(Integer.valueOf(versionArray[i]));
		}
		
		versionArray = suitableWebserviceMax.split("\\.");
		ArrayList<Integer> suiMaxList = new ArrayList<Integer>();
		for (int i = 0; i < versionArray.length; i++) {
			suiMaxList.add(Integer.valueOf(versionArray[i]));
		}
		
		versionArray = webservice.split("\\.");
		ArrayList<Integer> webserList = new ArrayList<Integer>();
		for (int i = 0; i < versionArray.length; i++) {
			webserList.add(Integer.valueOf(versionArray[i]));
		}
		
		// Example: webservice 1.2, min 1.0.5, max 1.3. 1.2 is padded to 1.2.0; against 1.0.5, 2>0
		// passes the ">" test. Against 1.3 padded to 1.3.0, 3>2 passes the "<" test, giving true.
		if (comareArray(webserList, suiMinList, ">")) {
			if (comareArray(webserList, suiMaxList, "<")) {
				flag = true;
			}
		}
		
		return flag;
	}
	
	private static boolean comareArray(ArrayList<Integer> webserList,
			ArrayList<Integer> array2, String operator) {
		
		int webListSize = webserList.size();
		int array2Size = array2.size();
		
		int len = webListSize;
		
		// Zeros are appended to the caller's own lists, so webserList keeps its padding into the
		// second call from compareWebVesionMany.
		if (webListSize > array2Size) {
			len = webListSize;
			for (int i = array2Size; i < webListSize; i++) {
				array2.add(0);
			}
		}
		else if (array2Size > webListSize) {
			len = array2Size;
			for (int i = webListSize; i < array2Size; i++) {
				webserList.add(0);
			}
		}
		
		if (operator.equals(">")) {
			
			for (int i = 0; i < len; i++) {
				if (webserList.get(i) > array2.get(i)) {
					return true;
				}
				else if(webserList.get(i) < array2.get(i)) {
					return false;
				}
			}
		}
		else if (operator.equals("<")) {
			for (int i = 0; i < len; i++) {
				if (array2.get(i) > webserList.get(i)) {
					return true;
				}
				else if(array2.get(i) < webserList.get(i)) {
					return false;
				}
			}
		}
		
		// Reached when every element is equal or the operator is neither ">" nor "<", which makes
		// both bounds inclusive.
		return true;
	}

	/**
	 * Arrays.copyOf returns a new zero-filled longer array, so unlike the list version this leaves
	 * the caller's arrays unchanged.
	 */
	private static boolean comareArray(int[] arr1, int[] arr2, String operator) {
		
		int len = arr1.length;
		
		if (arr1.length > arr2.length) {
			len = arr1.length;
			// 短的数组补0
			arr2 = Arrays.copyOf(arr2, arr1.length);
		}
		else if (arr2.length > arr1.length) {
			len = arr2.length;
			arr1 = Arrays.copyOf(arr1, arr2.length);
		}
		
		if (operator.equals(">")) {
			
			for (int i = 0; i < len; i++) {
				if (arr1[i] > arr2[i]) {
					return true;
				}
				else if(arr1[i] < arr2[i]) {
					return false;
				}
			}
		}
		else if (operator.equals("<")) {
			for (int i = 0; i < len; i++) {
				if (arr2[i] > arr1[i]) {
					return true;
				}
				else if(arr2[i] < arr1[i]) {
					return false;
				}
			}
		}
		
		return true;
	}
}
