<%-- The error of an audit search. --%>
<%
Throwable error = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");
%>
<html>
<head><title>Error</title></head>
<body>
<h2>The audit report could not be made</h2>
<p><%= error == null ? "" : String.valueOf(error.getMessage()).replace("<", "&lt;") %></p>
<p><a href="<%= request.getContextPath() %>/jsp/auditing.jsp">Back to the search</a></p>
</body>
</html>
