package cn.com.velrezo.smartdiag.model.vin;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class. Must be extended by VIN classification class implementation. 
 * 
 * 
 * @see IVINClassification
 */
public abstract class VINClassification implements IVINClassification {
		
	/*
	 * Data variables
	 */
	/** The list of 'dynamic' classes which will be instantiated when calling <code>getRequiredComponent()</code> */
	private List<Class<? extends IVINComponent>> mRequiredClassesList = new ArrayList<Class<? extends IVINComponent>>();
	
	/** The current VIN to investigate */
	protected VIN mVIN;
	
	/*
	 * IVINClassification implemented methods
	 */

	/**
	 * Returns an empty list if the classes were not able to be instanciated.
	 */
	public List<IVINComponent> getRequiredComponent() {
		
		List<IVINComponent> returnedList = new ArrayList<IVINComponent>();
		
		for (Class<? extends IVINComponent> vinComp : mRequiredClassesList) {
			try {
				
				// Requires an accessible no-argument constructor. A class that fails is printed
				// and skipped, so the result can be shorter and its positions then no longer match
				// getIndexForClass.
				returnedList.add(vinComp.newInstance());
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return returnedList;
	}
	
	/**
	 * Adds a class to the <code>mRequiredClassesList</code> if it has not been already added.
	 * @param pClass The <code>Class</code> to add.
	 */
	protected void addRequiredClass(Class<? extends IVINComponent> pClass) {
		// Duplicates are ignored and insertion order is kept. This order fixes the indexes used by
		// getClassForIndex and getIndexForClass.
		if (!mRequiredClassesList.contains(pClass)) {
			mRequiredClassesList.add(pClass);
		}
	}
	
	/**
	 * Adds an array of <code>Class&lt;? extends IVINComponent&gt;</code> to the <code>mRequiredClassesList</code>
	 * @param pClasses The <code>Class</code> array to add.
	 */
	protected void addRequiredClass(Class<? extends IVINComponent>... pClasses) {
		for (Class<? extends IVINComponent> vinComp : pClasses) {
			this.addRequiredClass(vinComp);
		}
	}
	
	/**
	 * Clears the required classes list
	 */
	protected void clearRequiredClassesList() {
		mRequiredClassesList.clear();
	}
	
	/**
	 * Gets the <code>Class&lt;? extends IVINComponent&gt;</code> for a given index.
	 * @param pIndex The index.
	 * @return The class for this index or <code>null</code> if the index is not valid.
	 */
	protected Class<? extends IVINComponent> getClassForIndex(int pIndex) {
		
		// Valid indexes are 0 to size-1. An empty list makes every index return null.
		if (pIndex < 0 || pIndex > mRequiredClassesList.size()-1) {
			return null;
		}
		
		return mRequiredClassesList.get(pIndex);
	}
	
	/**
	 * Gets the index for a given <code>Class&lt;? extends IVINComponent&gt;</code>.
	 * @param pClass The class.
	 * @return The index of the class or -1 if it is not is the list.
	 */
	protected int getIndexForClass(Class<? extends IVINComponent> pClass) {
		
		int index = -1;
		
		for (int i = 0; i < mRequiredClassesList.size(); i++) {
			Class<? extends IVINComponent> currentClass = mRequiredClassesList.get(i);
			
			// Class equality is exact, so a subclass does not match its parent class.
			if (currentClass.equals(pClass)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	@Override
	public void setVIN(VIN pVIN) {
		// Stored without a null check. This must be set before getVINInformation, which reads mVIN
		// directly.
		mVIN = pVIN;
	}
}
