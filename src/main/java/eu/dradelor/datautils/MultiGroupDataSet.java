/*
 * Collects per-group tables of protein values, keyed group then protein, alongside per-protein p
 * values keyed by test name, and writes them as a tab-separated table. Protein names are the union
 * over all added groups; one protein's values are gathered across groups in the group map's key
 * order, with missing cells dropped, zeroed or kept as NaN. Each gathering call records per-group
 * value counts in groupSizes, which getResult reads for the header. Corrected p values are derived
 * from stored ones and stored beside them.
 */
package eu.dradelor.datautils;

import eu.dradelor.stats.StatisticalTests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class MultiGroupDataSet {

	
	/**
	 * Group name to (protein name to that protein's values, one per position of the group).
	 */
	HashMap<String, HashMap<String,Double[]>> dataMap =new HashMap<String,HashMap<String,Double[]>>() ;
	HashSet<String> proteinNames = new HashSet<String>();
	/**
	 * Protein name to (test name to p value), filled only through addPvalueForProtein and
	 * generateCorrectedPValues.
	 */
	HashMap<String,HashMap<String,Double>> pValues = new HashMap<String,HashMap<String,Double>> ();
	/**
	 * Values per group produced by the latest gathering call.
	 */
	HashMap<String,Integer> groupSizes= new HashMap<String,Integer> ();
    boolean setNullToZero=false;
	public MultiGroupDataSet(boolean setNullToZero) {
		 this.setNullToZero=setNullToZero;
	}

	/**
	 * Re-adding a group name replaces its table, but proteinNames keeps the old table's names.
	 */
	public void addDataGroup(String groupName,HashMap<String,Double[]> groupData)
	{
		dataMap.put(groupName, groupData);
		proteinNames.addAll(groupData.keySet());
	}
	
	public String[] getProteinNames()
	{
		String[] pNames= new String[proteinNames.size()];
		proteinNames.toArray(pNames);
		return pNames;
	}
	
	/**
	 * Test names and p values are built in the same loop, so their positions line up; null when
	 * the protein has no p values.
	 */
	public String[] getPValueString(String proteinName, String sep)
	{ 	
			String r="";
			String n="";
			if (this.pValues.containsKey(proteinName))
			{
				for (String s: this.pValues.get(proteinName).keySet())
				{
					n=n+s+"\t";
					r = r+this.pValues.get(proteinName).get(s)+"\t";
				}
				return new String[] {n,r};
			}
			return null;
		
	}
	public Double getPValue(String proteinName, String testType)
	{ 	
			
			if (this.pValues.containsKey(proteinName ) && this.pValues.get(proteinName).containsKey(testType))
				{
				return this.pValues.get(proteinName).get(testType);
				}
			return Double.NaN;
		
	}
	
	/**
	 * Generate corrected p values for the given test and store them under "testType type"
	 * @param type correction method passed to StatisticalTests
	 * @param testType test whose stored p values are corrected
	 */
	public void generateCorrectedPValues(String type, String testType)
	{
		// Every protein is collected, those without a p value as NaN, and corrected[i] is stored
		// as the value for pnsA[i].
		ArrayList<Double> pvs= new ArrayList<Double>();
		ArrayList<String> pns= new ArrayList<String>();
		Iterator<String> pNames = this.proteinNames.iterator();
		while (pNames.hasNext())
		{
			String tmp=pNames.next();
			pns.add(tmp);
			pvs.add(this.getPValue(tmp, testType));
		}
		double[] pvsA = new double[pvs.size()];
		String[] pnsA = new String[pvs.size()];
		for (int i=0;i<pvs.size();i++)
		{
			pvsA[i]= pvs.get(i);
			pnsA[i] =pns.get(i);
		}
		
		double[] corrected = StatisticalTests.correctForMultipleComparisons(type, pnsA, pvsA);
		for (int i=0;i<pnsA.length;i++)
		{
			// Stored under the key made of testType, a space, then type, for the proteins that
			// have p values.
			if (this.pValues.containsKey(pnsA[i]))
				this.pValues.get(pnsA[i]).put(testType+" "+type, corrected[i]);
		}
	}
	/**
	 * Returns false and stores nothing for a protein in no group; a repeated test name overwrites
	 * its earlier p value.
	 */
	public boolean addPvalueForProtein(String proteinName,String testType, double pValue)
	{
		if (this.proteinNames.contains(proteinName))
		{
			// p values stored earlier under other tests are kept.
			HashMap<String,Double> pv = this.pValues.containsKey(proteinName) ? this.pValues.get(proteinName) : new HashMap<String,Double> ();
			pv.put(testType, pValue);
			this.pValues.put(proteinName,pv);
			return true;
		}
		return false;
	}
	public String[] getGroupNames()
	{
		String[] grpNames= new String[dataMap.size()];
		this.dataMap.keySet().toArray(grpNames);
		return grpNames;
	}
	
	/**
	 * Follows dataMap's key order, as getGroupNames does while no group is added. Missing and NaN
	 * cells are dropped unless setNullToZero, so an array can be shorter than its group's width.
	 */
	public  ArrayList<double[]> getProteinValuesInGroups(String proteinName)
	{
		ArrayList<double[]> groupValues= new ArrayList<double[]> ();
		for (String groupName: this.dataMap.keySet())
		{
			// A protein absent from a group is missing in each of the group's columns.
			Double[] values= dataMap.get(groupName).get(proteinName);
			// The width comes from one of the group's arrays, so the group must hold at least one
			// protein.
			if (values == null)
				values = new Double[dataMap.get(groupName).values().iterator().next().length];
			ArrayList<Double> vals = new ArrayList<Double> ();
			for (int i=0;i<values.length;i++)
			{
				if (values[i]!=null && !Double.isNaN(values[i]))
					vals.add(values[i]);
				else
				{
					if (setNullToZero)
						vals.add((double) 0);
				}
			}
			double[] doubleArray=new double[vals.size()];
			for (int i=0;i<doubleArray.length;i++)
				doubleArray[i]=vals.get(i);
			groupValues.add(doubleArray);
			this.groupSizes.put(groupName, vals.size());
		}
		return groupValues;
	}
	
	/**
	 * The parameter, not the field, chooses zero or NaN, and every position is kept, so each array
	 * has its group's full width.
	 */
	public  HashMap<String,double[]> getProteinValuesInGroupsMap(String proteinName, boolean setNullToZero)
	{
		HashMap<String,double[]> groupValues= new HashMap<String,double[]> ();
		for (String groupName: this.dataMap.keySet())
		{
			Double[] values= dataMap.get(groupName).get(proteinName);
			// A protein absent from a group is missing in each of the group's columns.
			if (values == null)
				values = new Double[dataMap.get(groupName).values().iterator().next().length];
			ArrayList<Double> vals = new ArrayList<Double> ();
			for (int i=0;i<values.length;i++)
			{
				if (values[i]!=null && !Double.isNaN(values[i]))
					vals.add(values[i]);
				else
				{
					if (setNullToZero)
						vals.add((double) 0);
					else
						vals.add(Double.NaN);
				}
			}
			double[] doubleArray=new double[vals.size()];
			for (int i=0;i<doubleArray.length;i++)
				doubleArray[i]=vals.get(i);
			groupValues.put(groupName,doubleArray);
			this.groupSizes.put(groupName, vals.size());
		}
		return groupValues;
	}
	
	public void print()
	{
		ArrayList<String> lines = this.getResult();
		for (String l: lines)
			System.out.println(l);
	}
	
	/**
	 * Protein order is the set's iteration order; the first element holds the header and the first
	 * protein's row, joined by a newline.
	 */
	public ArrayList<String> getResult()
	{
		ArrayList<String> out= new  ArrayList<String> ();
		String[] pNames = this.getProteinNames();
		String[] gNames = this.getGroupNames();
		for (int i=0;i<pNames.length;i++)
		{
			String[] r =this.getPValueString(pNames[i], "\t");
			String pV=null;
			String pVN=null;
			if (r!=null)
			{
				pVN=r[0];
				pV=r[1];
			}
			// Every value position is written, missing ones as NaN (or 0), so rows line up with the
			// header. This call also refreshes groupSizes, which the header below reads.
			HashMap<String,double[]> valsMap = this.getProteinValuesInGroupsMap(pNames[i], this.setNullToZero);
			ArrayList<double[]> vals = new ArrayList<double[]>();
			for (String g : gNames)
				vals.add(valsMap.get(g));
			String line="";
			if (i==0)
			{
				line=line+"\t";
				for (int j=0;j<gNames.length;j++)
				{
					// Example: group G whose first protein gave two values writes G_0 and G_1.
					for (int j2=0;j2<groupSizes.get(gNames[j]).intValue(); j2++)
					{
						line=line+gNames[j]+"_"+j2+"\t";
					}
				}
				// The header's test names come from the first protein only.
				if (r!=null)
					line=line+"Pvalue "+pVN.toUpperCase() +"\n";
				else
					line=line+"\n";
			}
			line=line+pNames[i];
			for (int j=0;j<vals.size();j++)
			{
				for (int j2=0;j2<vals.get(j).length;j2++)
				{
					line=line+"\t"+vals.get(j)[j2];
				}
			}
			if (r!=null)
				line=line+"\t"+pV;
			out.add(line);
				
		}
		return out;
	}
	
	/**
	 * Builds three groups of ten proteins sharing one array of ten equal values, a printed random
	 * number or NaN when it is below 0.5, then prints the table.
	 */
	public static void TestDataGroups()
	{
		MultiGroupDataSet data=new MultiGroupDataSet(false);
		String[] groupNames={"One","Two","Three"};
		for(String g: groupNames)
		{
			 int proteinCount=10;
			 HashMap<String,Double[]> groupData=new HashMap<String,Double[]>();
			 Double[]d=new Double[10];
			 
			 double r = Math.random();
			 System.out.println(r);
			 if(r<.5)
				 r=Double.NaN;
			 Arrays.fill(d, r);
			 for (int i=0;i<proteinCount;i++)
			 {
				 groupData.put("Protein_"+i, d);
			 }
			 data.addDataGroup("Group_"+g, groupData);
		}
		
		data.print();
		
	}
	public static void main(String[] args) {
		TestDataGroups();
		
	}
	
}
