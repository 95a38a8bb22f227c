package unnamed;

/**
 * 三元条件节点实现（AST中的三目运算符表达式，如 condition ? expr1 : expr2）
 */
public class TernaryNode extends OperatorNode {
    /**
     * 构造方法：初始化条件表达式、主分支表达式和备选分支表达式
     *
     * @param first  条件表达式（如 flag == true）
     * @param second 条件为true时的表达式
     * @param third  条件为false时的表达式
     */
    public TernaryNode(ExpressionNode first, ExpressionNode second, ExpressionNode third) {
        //调用父类构造器（first作为头节点，second和third依次链接在尾部）
        super(first, new OperatorNode(second, new OperatorNode(third)));
    }

    /**
     * 接受访问者（访问者模式入口）
     * 触发访问者模式的三元节点分支
     *
     * @param visitor 访问者（如用于遍历三元表达式的访问者）
     * @throws VisitException 遍历过程中抛出的异常
     */
    @Override
    public void accept(NodeVisitor visitor) throws VisitException {
        //调用访问者针对三元节点的处理方法
        visitor.visitTernary(this);
    }

    /**
     * 获取条件表达式（父类的头节点）
     */
    public ExpressionNode getFirst() {
        // The node is stored as a chain: head is the condition, tail.head is the true branch, and
        // tail.tail.head is the false branch.
        return getHead();
    }

    /**
     * 获取备选分支表达式（条件为false时执行）
     * 注意：内部结构中对应尾部的尾部的头节点
     */
    public ExpressionNode getThird() {
        // This relies on the two-level tail chain built in the constructor. Replacing either tail
        // node directly breaks this accessor and setThird.
        return getTail().getTail().getHead();
    }

    /**
     * 设置条件表达式
     */
    public void setFirst(ExpressionNode first) {
        setHead(first);
    }

    /**
     * 设置备选分支表达式
     */
    public void setThird(ExpressionNode third) {
        // This writes into the existing inner node in place, so the chain shape stays intact.
        getTail().getTail().setHead(third);
    }

    /**
     * 设置主分支表达式（条件为true时执行）
     *
     * @param second 主分支表达式
     */
    // 实际通过父类尾部的头节点存储
    public void setSecond(ExpressionNode second) {
        // This writes into the first tail node. It must not replace that node, or the false branch
        // stored below it would be lost.
        getTail().setHead(second);
    }

    /**
     * 获取主分支表达式
     */
    public ExpressionNode getSecond() {
        return getTail().getHead();
    }

    /**
     * 获取节点的运算符（三目运算符固定为"?:"）
     */
    @Override
    public String getOperator() {
        // A fixed symbol, the same for every instance whatever the operands are.
        return "?:";
    }
}
