/*
 * Serves the audit report for workflow process instances. The request's filter fields are gathered
 * into an AuditParamsImpl, and the matching AuditInfo is fetched through AuditWrapperImpl or
 * reused from the HTTP session. The result is then either forwarded to a JSP for on-screen display
 * or streamed back as a downloadable tab-separated text file or a PDF table. The session shares
 * the parameters and the cached AuditInfo with the report page, and AuditRuntimeException failures
 * are routed to an error JSP.
 */
package com.branerix.workflow.auditing.client;

import com.fujitsu.iflow.model.workflow.WFAdminSession;
import com.branerix.workflow.auditing.dataobjects.AuditInfo;
import com.branerix.workflow.auditing.dataobjects.AuditPIInfo;
import com.branerix.workflow.auditing.dataobjects.UDAAuditInfo;
import com.branerix.workflow.auditing.exceptions.AuditException;
import com.branerix.workflow.auditing.exceptions.AuditRuntimeException;
import com.branerix.workflow.auditing.exceptions.servletExceptions.AuditServletException;
import com.branerix.workflow.auditing.impl.AuditParamsImpl;
import com.branerix.workflow.auditing.impl.AuditWrapperImpl;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Unchecked warnings are suppressed because the audit lists are raw List and Iterator values that
 * are cast element by element.
 */
@SuppressWarnings("unchecked") public class AuditServlet extends HttpServlet
{
	static final boolean debug = false;
	
	/**
	 * Timestamp pattern for download file names: two-digit year, month, day, hour, minute and
	 * second, giving twelve digits after the "AuditReport_" prefix.
	 */
	static final String fileNameDF = "yyMMddHHmmss";

	/**
	 * GET requests are handled the same way as POST, so the filter can come from either a query
	 * string or a form.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse res)throws ServletException ,java.io.IOException
	{
		doPost(req,res);
	}

	/**
	 * Builds the filter parameters from the request and fetches or reuses the audit data. It then
	 * either forwards to the report JSP or writes a file attachment.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse res)throws AuditServletException , java.io.IOException
	{
		String redirectUrl = "/ibpm/jsp/auditing.jsp";
		
		// Passing false means no new session is created, so callers without a session are sent
		// back to the auditing page instead of getting an empty report.
		HttpSession session = req.getSession(false);
		
		if (session == null)
		{
			res.sendRedirect(redirectUrl);
			return;
		}
		
		// The previous parameters are cleared on every request; they are stored again only on the
		// on-screen path, so a download leaves none in the session.
		session.removeAttribute("AuditParams");
		
		AuditParamsImpl params = new AuditParamsImpl();
		
		String newRequestStr = req.getParameter("newRequest");
		boolean newRequest = false;
		
		// A missing newRequest flag means false, which allows a cached AuditInfo to be reused.
		if ( newRequestStr == null)
			newRequest = false;
		else
			newRequest = Boolean.valueOf(newRequestStr).booleanValue();
	
		boolean outToScreen = false;
		
		WFAdminSession wfSession = (WFAdminSession)session.getAttribute("wfs");
		
		String processDefName = req.getParameter("planName");
		String pnSqlOp = req.getParameter("pnSqlOp");
		String piName = req.getParameter("piName");
		String piNameSqlOp = req.getParameter("piNameSqlOp");
		String piStatusStr = req.getParameter("piStatus");
		String pidbStatusStr = req.getParameter("piDbStatus");
		String startDateFromStr = req.getParameter("startDateFrom");
		String startDateToStr = 	req.getParameter("startDateTo");
		String udaName = req.getParameter("udaName");
		String udaValueStr = req.getParameter("udaValue");
		String udaDateStr = req.getParameter("hudaDate");
		String udaValueSqlOp = req.getParameter("udaValueSqlOp");
		String udaType = req.getParameter("udaType");
		String fileType = req.getParameter("fileType");
		String outToScreenStr = req.getParameter("outToScreen");
		
		// Boolean.valueOf yields false for null or any text other than "true" (case ignored), so a
		// missing flag selects file output.
		outToScreen = Boolean.valueOf(outToScreenStr).booleanValue();
		
		params.setProcessDefSqlOp(pnSqlOp);
		params.setProcessInstanceSqlOp(piNameSqlOp);
		
		// Null text parameters are turned into empty strings so that the trim calls below and the
		// params setters never see null.
		if (udaValueSqlOp == null)
			udaValueSqlOp = "";
		
		params.setUDAValueSqlOp(udaValueSqlOp);
		params.setFileType(fileType);
		params.setOutToScreen(outToScreen);
		
		if ( processDefName == null )
			processDefName = "";
		
		params.setProcessDefName(processDefName.trim());
		
		if ( piName == null )
			piName = "";
		
		params.setProcessInstanceName(piName.trim());
		
		if ( startDateFromStr == null )
			startDateFromStr = "";
			
		params.setProcessStartDateFrom(startDateFromStr.trim());
		
		if ( startDateToStr == null )
			startDateToStr = "";
		
		params.setProcessStartDateTo(startDateToStr.trim());
		
		
		if ( udaName == null )
			udaName = "";
		
		if ( udaDateStr == null )
			udaDateStr = "";
		else
			udaDateStr = udaDateStr.trim();	
		
		params.setUDAName(udaName.trim());
		
		if (udaValueStr == null)
			udaValueStr = "";
		else
			udaValueStr = udaValueStr.trim();	
		
		if (udaType == null)
			udaType  = "";
		else
		{
			// For DATE-typed UDAs the value is taken from the hudaDate field rather than udaValue;
			// any other type keeps udaValue.
			if (udaType.trim().equals("DATE"))
			{
				udaValueStr = udaDateStr.trim();
			}
		}
		
		params.setUDAValue(udaValueStr.trim());
		
		params.setUDAType(udaType.trim());
		
		// A missing or blank status becomes -1 before parsing, so an absent status filter reaches
		// params as -1.
		if (piStatusStr == null || piStatusStr.trim().length() == 0)
			piStatusStr = "-1";
		
		int piStatusInt = Integer.valueOf(piStatusStr.trim()).intValue();
		
		params.setProcessInsanceStatus(piStatusInt);
		if (pidbStatusStr == null)
			pidbStatusStr = "";
		params.setProcessInstanceDbStatus(pidbStatusStr.trim().trim());
		
		params.setWFSession(wfSession);
			
		try
		{
			String url;
			RequestDispatcher rd;
	
			AuditInfo ai = (AuditInfo)session.getAttribute("AuditInfo");
			
			// The cached AuditInfo is used as is unless it is absent or newRequest is true, even
			// if the filter fields differ from those that produced it.
			if ( (ai == null ) || newRequest)
			{
				AuditWrapperImpl audit = new AuditWrapperImpl();
				
				ai = audit.getAuditInfo(params);
			}
			
			// Only this branch stores params and the AuditInfo in the session; AuditReport.jsp
			// reads them from there.
			if(outToScreen)
			{
				res.setContentType("text/html");
				session.setAttribute("AuditParams", params);
				session.setAttribute("AuditInfo", ai);
				url = "/jsp/AuditReport.jsp";
				rd = getServletContext().getRequestDispatcher(url);
				
				try
				{
					rd.forward(req, res);
				}
				catch (ServletException se) 
				{
					throw new AuditRuntimeException(se.getMessage(),se);
				}
			}
			else
			{
				Date curDate = new Date(System.currentTimeMillis());
				
				SimpleDateFormat sdf = new SimpleDateFormat(fileNameDF);
	
				StringBuffer sbFilename = new StringBuffer();
				
				sbFilename.append("AuditReport_");
				
				// The name becomes "AuditReport_" plus the twelve-digit timestamp, with ".rtf" for
				// TEXT or ".pdf" for PDF; any other fileType leaves the name without an extension.
				sbFilename.append(sdf.format(curDate));
				
				if (fileType.equalsIgnoreCase("TEXT"))
				{
					sbFilename.append(".rtf");
				}
				else if (fileType.equalsIgnoreCase("PDF"))
				{
					sbFilename.append(".pdf");
				}
	
				StringBuffer sbContentDispValue = new StringBuffer();
				
				sbContentDispValue.append("attachment");
				sbContentDispValue.append("; filename=");
				sbContentDispValue.append(sbFilename);
				// The attachment disposition makes the browser save the body under the built file
				// name rather than display it.
				res.setHeader("Content-disposition",sbContentDispValue.toString());
				
				writeToClient(res,ai,fileType,outToScreen,params);
				return;
			}
		}
		catch (AuditRuntimeException are)
		{
			// Failures from the forward or from writeToClient are shown on the admin error page,
			// which reads the exception from the standard JSP exception request attribute.
			RequestDispatcher rd = getServletContext().getRequestDispatcher("/jsp/AdminException.jsp");
	 
			req.setAttribute("javax.servlet.jsp.jspException", are);
			
			try
			{
				rd.forward(req, res);
			}
			catch (ServletException se)
			{
				throw new AuditServletException(se);
			}
		}	
		catch (AuditException ae) 
		{
			// AuditException raised inside the try is wrapped in AuditServletException and
			// propagates to the container.
			throw new AuditServletException(ae);
		}
	}
	
	/**
	 * Writes the AuditInfo to the response body in the format named by fileType; any other value
	 * writes nothing. IO and PDF failures are rethrown as AuditRuntimeException. The preview
	 * argument is not read here.
	 */
	private void writeToClient(HttpServletResponse res, AuditInfo ai, String fileType, boolean preview, AuditParamsImpl params)
	{		
		// The column order here must match the order of the data and values arrays built per UDA
		// history entry below.
		String [] headers = {"History ID","Responsible","Operation","Activity ID", "Activity Name" ,"UDA Name","Modified To","Modified From","Time Stamp","Process Instance Name", "Process Instance ID", "Plan Name", "Plan Id"};
		
		try
		{
			ServletOutputStream sos = res.getOutputStream();
			
			// Text output is a tab-separated header line, then one tab-separated line per UDA
			// history entry, each preceded by a newline.
			if (fileType.equalsIgnoreCase("TEXT"))
			{
				res.setContentType("text/rtf");
				
				for ( int i = 0; i < headers.length; i++)
				{
					sos.print(headers[i]);
					sos.flush();
					sos.print("\t");
					sos.flush();
				}
				
				sos.flush();
				
				//Iterate through all AuditProcessInstance objects.
				if ( ai == null || ai.getAuditPIInfo().isEmpty())
				{
					// Without audit data the file holds only the header line.
					sos.close();
					return;
				}
				
				List apiList = ai.getAuditPIInfo();
				
				Iterator apiItr = apiList.iterator();
				
				while (apiItr.hasNext())
				{
					// The counter restarts for each process instance, so a flush happens after
					// every 100 rows of one instance.
					int piCount = 0;
					int flushLimit = 100;
					
					AuditPIInfo api = (AuditPIInfo)apiItr.next();
	
					List uaiList = api.getUdaHistory();
	
					Iterator uaiItr = uaiList.iterator();
					
					//Iterate through all UDA history for the process instance object.
					while (uaiItr.hasNext())
					{
						UDAAuditInfo uai = (UDAAuditInfo)uaiItr.next();
						
						// The timestamp is converted with Date.toString, so it appears in the
						// server's default time zone and format.
						String [] data= {String.valueOf(uai.getHistoryId()),uai.getResponsible(),uai.getUdaOperation(),String.valueOf(uai.get_activityId()),uai.get_activityName(),uai.getUdaName(),uai.getNewValue(),uai.getOldValue(),new Date(uai.getTime()).toString(),uai.get_piName(),String.valueOf(uai.get_piId()),uai.get_planName(),String.valueOf(uai.get_planId())};
						
						sos.print("\n");
						
						for (int i = 0; i < data.length; i++)
						{
							sos.print(data[i]);
							sos.print("\t");
						}
						
						piCount++;
						
						if (piCount % flushLimit == 0)
						{
							sos.flush();
						}
					}
				}
	
				// The final flush sends rows left over from the periodic flushes before the stream
				// is closed.
				sos.flush();
				sos.close();
			}
			else if (fileType.equalsIgnoreCase("PDF"))
			{
				// PDF output is one table of the filter values used, followed by a 13-column table
				// with one row per UDA history entry.
				res.setContentType("application/pdf");
				
				String [] paramsInfo = {"Plan Name","Process Status","Start Date From","Start Date To","Uda Name","Uda Value","File Type"};
				
				// Each value lines up by index with its label in paramsInfo; the status appears as
				// a number, such as -1 when no status was chosen.
				String [] paramsValues = {params.getProcessDefName(),String.valueOf(params.getProcessInstanceStatus()),params.getProcessStartDateFrom(),params.getProcessStartDateTo(),params.getUDAName(),params.getUDAValue(),params.getFileType()};
				
				//Use landscape view for audit display.
				Rectangle pageSize = new Rectangle(2160,720);
				
				// 2160 by 720 points is 30 by 10 inches at 72 points per inch, a wide landscape
				// page that fits the thirteen columns.
				Document doc = new Document(pageSize);
				
				// The writer is bound to the servlet output stream, so the document content goes
				// straight into the response when the document is written.
				PdfWriter.getInstance(doc,res.getOutputStream());
				
				try 
				{
					doc.open();
					
					//Create Font to be used for headers
					Font headerFont = new Font(Font.HELVETICA,14,Font.BOLD);
					
					//Create Table to put header parameter values into.
					PdfPTable infoTable = new PdfPTable(4);
					infoTable.setHorizontalAlignment(Element.ALIGN_CENTER);
					
					// Each filter adds a label cell and a value cell to the four-column table,
					// giving two filters per row; seven filters make fourteen cells, so the last
					// row holds only one pair.
					for (int i = 0; i < paramsInfo.length; i++)
					{
						//Create header text chunk
						Chunk hc = new Chunk(paramsInfo[i],headerFont);
						PdfPCell hCell = new PdfPCell(new Phrase(hc));
						
						// Add the cell to the table
						infoTable.addCell(hCell);
						
						//Create value text chunk
						Chunk c = new Chunk(paramsValues[i]);
						PdfPCell vCell = new PdfPCell(new Phrase(c));
						
						//Add the cell to the table
						infoTable.addCell(vCell);
					}
					
					// Fills the remaining cells of the last row so that the final filter pair is
					// rendered.
					infoTable.completeRow();
					doc.add(infoTable);
					
					//Create a table with one column per header.
					PdfPTable table = new PdfPTable(13);
					// The first row holds the column headers and is marked as a header row, so it
					// repeats on each page the table spans.
					table.setHeaderRows(1);
					table.setHorizontalAlignment(Element.ALIGN_CENTER);
					
					// The same font object is reused for the column headers, set to white after
					// the info table has been added, so the headers show on the blue background.
					headerFont.setColor(Color.WHITE);
	
					//Populate table with table headers.
					for ( int i = 0; i < headers.length; i++)
					{
						Chunk c = new Chunk (headers[i], headerFont);
						
						Phrase p = new Phrase(c);
						
						PdfPCell headerCell = new PdfPCell (p);
						
						headerCell.setBackgroundColor(Color.BLUE);
						
						table.addCell(headerCell);
					}
					
					//Populate table with prcoess instance history information.
					
					//Iterate through all AuditProcessInstance objects.
					if ( ai == null || ai.getAuditPIInfo() == null || ai.getAuditPIInfo().isEmpty())
					{
						// With no audit data the PDF still contains the info table and a
						// header-only column table.
						doc.add(table);
						doc.close();
						return;
					}
				
					List apiList = ai.getAuditPIInfo();
					
					Iterator apiItr = apiList.iterator();
					
					// The row counter runs across all process instances, so the row shading
					// alternates through the whole table rather than restarting for each instance.
					int count = 0;
					Color bgColor = null;
					
					while (apiItr.hasNext())
					{
						AuditPIInfo api = (AuditPIInfo)apiItr.next();
		
						List uaiList = api.getUdaHistory();
		
						Iterator uaiItr = uaiList.iterator();
						
						//Iterate through all UDA history for the process instance object.
						while (uaiItr.hasNext())
						{
							UDAAuditInfo uai = (UDAAuditInfo)uaiItr.next();
							
							String time = new Date(uai.getTime()).toString();
							
							String [] values = { String.valueOf(uai.getHistoryId()).trim(),	uai.getResponsible(), uai.getUdaOperation(), String.valueOf(uai.get_activityId()),	uai.get_activityName(), uai.getUdaName(), uai.getNewValue(), uai.getOldValue(), time, uai.get_piName(),	String.valueOf(uai.get_piId()), uai.get_planName(), String.valueOf(uai.get_planId())};
						
							// Even rows are white and odd rows light gray: the first entry (count
							// 0) is white and the second (count 1) is gray.
							if ((count % 2 ) == 0)
							{
								bgColor = Color.WHITE;	
							}
							else
							{
								bgColor = Color.LIGHT_GRAY;
							}
								
							for (int j = 0; j < values.length; j++)
							{
								Phrase dPhrase = new Phrase(values[j]);
								
								PdfPCell dCell = new PdfPCell(dPhrase);
								
								dCell.setBackgroundColor(bgColor);
								
								table.addCell(dCell);
							}
							
							count++;
						}
					}
					// The document is closed only after the whole table is added, which completes
					// the PDF in the response stream.
					doc.add(table);
					doc.close();
				} 
				catch (DocumentException de) 
				{
					throw new AuditRuntimeException(de.getMessage(),de);
				}
			}
		} 
		catch (IOException ie) 
		{
			// IO errors from the response stream are rethrown unchecked, so doPost sends them to
			// the error page.
			throw new AuditRuntimeException(ie.getMessage(),ie);
		} 
		catch (DocumentException de) 
		{
			throw new AuditRuntimeException(de.getMessage(),de);
		}
	}
}
