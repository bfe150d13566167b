<%@ page import="java.util.*,com.branerix.workflow.auditing.dataobjects.*,com.branerix.workflow.auditing.impl.AuditParamsImpl" %>
<%-- The UDA audit report of the session's AuditInfo, with PDF and TEXT downloads of the same search. --%>
<%!
String esc(Object o) {
    return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
}
String hidden(String name, Object value) {
    return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
}
%>
<%
AuditInfo ai = (AuditInfo) session.getAttribute("AuditInfo");
AuditParamsImpl params = (AuditParamsImpl) session.getAttribute("AuditParams");
String[] headers = {"History ID","Responsible","Operation","Activity ID", "Activity Name" ,"UDA Name","Modified To","Modified From","Time Stamp","Process Instance Name", "Process Instance ID", "Plan Name", "Plan Id"};
%>
<html>
<head><title>UDA Audit Report</title></head>
<body>
<h2>UDA Audit Report</h2>
<form method="post" action="<%= request.getContextPath() %>/AuditServlet">
<%= hidden("newRequest", "false") %><%= hidden("outToScreen", "false") %>
<%= hidden("planName", params.getProcessDefName()) %><%= hidden("pnSqlOp", params.getProcessDefSqlOp()) %>
<%= hidden("piName", params.getProcessInstanceName()) %><%= hidden("piNameSqlOp", params.getProcessInstanceSqlOp()) %>
<%= hidden("piStatus", String.valueOf(params.getProcessInstanceStatus())) %><%= hidden("piDbStatus", params.getProcessInstanceDbStatus()) %>
<%= hidden("startDateFrom", params.getProcessStartDateFrom()) %><%= hidden("startDateTo", params.getProcessStartDateTo()) %>
<%= hidden("udaName", params.getUDAName()) %><%= hidden("udaType", params.getUDAType()) %>
<%= hidden("udaValue", params.getUDAValue()) %><%= hidden("hudaDate", params.getUDAValue()) %>
<%= hidden("udaValueSqlOp", params.getUDAValueSqlOp()) %>
<button type="submit" name="fileType" value="PDF">PDF</button>
<button type="submit" name="fileType" value="TEXT">TEXT</button>
</form>
<table border="1" cellspacing="0" cellpadding="3">
<tr><% for (int i = 0; i < headers.length; i++) { %><th><%= headers[i] %></th><% } %></tr>
<%
for (Iterator pis = ai.getAuditPIInfo().iterator(); pis.hasNext();) {
    for (Iterator rows = ((AuditPIInfo) pis.next()).getUdaHistory().iterator(); rows.hasNext();) {
        UDAAuditInfo u = (UDAAuditInfo) rows.next();
        Object[] cells = { new Long(u.getHistoryId()), u.getResponsible(), u.getUdaOperation(), new Long(u.get_activityId()),
                u.get_activityName(), u.getUdaName(), u.getNewValue(), u.getOldValue(), new Date(u.getTime()),
                u.get_piName(), new Long(u.get_piId()), u.get_planName(), new Long(u.get_planId()) };
%>
<tr><% for (int i = 0; i < cells.length; i++) { %><td><%= esc(cells[i]) %></td><% } %></tr>
<%
    }
}
%>
</table>
<p><a href="<%= request.getContextPath() %>/jsp/auditing.jsp">New search</a></p>
</body>
</html>
