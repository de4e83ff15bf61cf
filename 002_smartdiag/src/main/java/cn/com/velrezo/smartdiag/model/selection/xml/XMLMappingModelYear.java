/*
 * Pairs one ModelYear with the configurations defined for it. The DataMapping parser wraps each
 * accepted ModelYear or ModelYearRange in one of these and attaches later AllConfiguration
 * elements to it. addXMLConfiguration ignores a configuration already in the list by equals, and
 * the no-argument constructor leaves the model year null.
 */
package cn.com.velrezo.smartdiag.model.selection.xml;

import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;

import java.util.ArrayList;
import java.util.List;

public class XMLMappingModelYear {
	private ModelYear mModelYear;
	private List<XMLMappingConfiguration> mXMLConfigurationList;
	

	public XMLMappingModelYear() {
		mXMLConfigurationList= new ArrayList<XMLMappingConfiguration>();
	}

	public XMLMappingModelYear(ModelYear modelYear) {
		mModelYear = modelYear;
		mXMLConfigurationList = new ArrayList<XMLMappingConfiguration>();
	}

	public void addXMLConfiguration(XMLMappingConfiguration config) {
		if (!mXMLConfigurationList.contains(config))
			mXMLConfigurationList.add(config);
	}

	public List<XMLMappingConfiguration> getConfigurationList() {
		return mXMLConfigurationList;
	}

	public ModelYear getModelYear() {
		return mModelYear;
	}

	@Override
	public String toString() {
		return "XMLMappingModelYear=[mModelYear="+mModelYear+", mXMLConfigurationList="+mXMLConfigurationList+"]";
	}

}
