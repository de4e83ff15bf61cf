package cn.com.velrezo.smartdiag.model.driving;

/**
 *  This class is responsible for choosing and managing the driving algorithm
 *  
 *
 */

public class DrivingManagementAlgo {
	

}
